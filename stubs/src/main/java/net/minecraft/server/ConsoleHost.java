// Stand-in for the game: loads a mod and plays the game's part for lines typed on the console.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

public class ConsoleHost {
    private static final Set<String> LOADED = new HashSet<>();
    public final ServerLevel level;
    public final ServerPlayer player;
    /** The player's operator level for commands. */
    public int permission = 4;
    private final String modId;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** Constructs the mod once a run, as the game does, then makes a level and a player at (0, 0, 0) and registers the commands. */
    public ConsoleHost(String modClass, Consumer<String> out) throws ReflectiveOperationException {
        Class<?> type = Class.forName(modClass);
        modId = type.getAnnotation(Mod.class).value();
        if (LOADED.add(modClass)) type.getConstructor().newInstance();
        level = new ServerLevel(out);
        player = new ServerPlayer(level);
        level.m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        ConsoleHost host = new ConsoleHost(args[0], out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!line.isBlank()) host.run(line.strip());
            } catch (Exception e) {
                out.println("[error] " + e);
            }
        }
    }

    public void run(String line) {
        String[] w = line.split("\\s+");
        Player.Inventory inventory = player.m_150109_();
        ItemStack held = player.m_21205_();
        switch (w[0]) {
            case "give" -> {
                // give fills the first empty slot with a new stack and selects it, and does
                // nothing when all slots are full. The game's /give adds to the inventory, drops
                // any overflow and leaves the selection alone.
                for (int i = 0; i < inventory.m_6643_(); i++) {
                    if (inventory.items[i].m_41619_()) {
                        inventory.items[i] = new ItemStack(item(w[1]));
                        inventory.selected = i;
                        return;
                    }
                }
            }
            case "hold" -> inventory.selected = Integer.parseInt(w[1]);
            case "sneak" -> player.sneaking = w[1].equals("on");
            case "look" -> player.setRot(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
            case "pos" -> player.m_6021_(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
            // Only the main hand is used, whereas the game tries the off hand when the main hand
            // passes.
            case "use" -> use(held);
            case "useon" -> {
                BlockPos pos = new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
                if (held.m_41720_().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, pos)) == InteractionResult.PASS) use(held);
            }
            case "spawn" -> {
                LivingEntity mob = new LivingEntity(level);
                mob.m_6021_(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
                level.m_7967_(mob);
            }
            case "tick" -> {
                // Time advances only on tick lines, unlike the game's steady 20 ticks a second.
                // Particles gathered meanwhile are printed once as one line, then cleared.
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) level.tick();
                player.show("[particles] " + level.particles);
                level.particles.clear();
            }
            case "anvil" -> {
                AnvilUpdateEvent event = new AnvilUpdateEvent(held, new ItemStack(item(w[1])));
                // The anvil result replaces the held stack at once and the cost is only printed,
                // whereas the game charges experience levels when the result is taken.
                if (MinecraftForge.EVENT_BUS.post(event) || event.getOutput().m_41619_()) {
                    player.show("[anvil] no result" + (event.isCanceled() ? " (cancelled)" : ""));
                } else {
                    player.show("[anvil] cost " + event.getCost() + ": " + event.getOutput());
                    inventory.items[inventory.selected] = event.getOutput();
                }
            }
            case "tooltip" -> {
                List<Component> lines = new ArrayList<>();
                held.m_41720_().m_7373_(held, level, lines, TooltipFlag.NORMAL);
                lines.forEach(l -> player.show("[tooltip] " + l.getString()));
            }
            case "tab" -> {
                for (CreativeModeTab tab : Registries.f_279569_.values()) {
                    player.show("[tab] " + tab.title().getString() + " icon " + tab.icon().get() + " items " + tab.items());
                }
            }
            case "entities" -> {
                int i = 0;
                for (Entity entity : level.m_8583_()) player.show("[entity] " + i++ + " " + entity);
            }
            case "nbt" -> player.show("[nbt] " + held);
            default -> {
                if (!line.startsWith("/")) throw new IllegalArgumentException("unknown line: " + line);
                try {
                    player.show("[result] " + dispatcher.execute(line.substring(1), new CommandSourceStack(player, permission)));
                } catch (IllegalArgumentException e) {
                    player.show("[error] " + e.getMessage());
                }
            }
        }
    }

    private void use(ItemStack held) {
        player.show("[use] " + held.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND).result());
    }

    private Item item(String name) {
        return Objects.requireNonNull(ForgeRegistries.ITEMS.get(name.contains(":") ? name : modId + ":" + name), "no item " + name);
    }
}
