// Stand-in for the game's API.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public record CreativeModeTab(Component title, Supplier<ItemStack> icon, BiConsumer<Object, Output> generator) {
    public static Builder builder() { return new Builder(null, null, null); }

    /**
     * items exists only here; each call reruns the generator with null parameters into a new list.
     */
    public List<Item> items() {
        List<Item> items = new ArrayList<>();
        generator.accept(null, items::add);
        return items;
    }

    public interface Output {
        void m_246326_(Item item);
    }

    public record Builder(Component title, Supplier<ItemStack> icon, BiConsumer<Object, Output> generator) {
        public Builder m_257941_(Component title) { return new Builder(title, icon, generator); }

        public Builder m_257737_(Supplier<ItemStack> icon) { return new Builder(title, icon, generator); }

        public Builder m_257501_(BiConsumer<Object, Output> generator) { return new Builder(title, icon, generator); }

        public CreativeModeTab m_257652_() { return new CreativeModeTab(title, icon, generator); }
    }
}
