// Stand-in for the game's API.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String modId;
    private final List<RegistryObject<T>> entries = new ArrayList<>();

    private DeferredRegister(Registry<T> registry, String modId) {
        this.registry = registry;
        this.modId = modId;
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String modId) { return new DeferredRegister<>(registry, modId); }

    public RegistryObject<T> register(String name, Supplier<? extends T> supplier) {
        RegistryObject<T> entry = new RegistryObject<>(modId + ":" + name, supplier);
        entries.add(entry);
        return entry;
    }

    /**
     * Entries are created here at once; Forge defers them until the bus fires its registry event.
     */
    public void register(IEventBus bus) {
        for (RegistryObject<T> entry : entries) registry.register(entry.name, entry.make());
    }
}
