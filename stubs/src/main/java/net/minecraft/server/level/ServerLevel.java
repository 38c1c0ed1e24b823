// Stand-in for the game's API.
package net.minecraft.server.level;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ServerLevel extends Level {
    public final Map<ParticleTypes, Integer> particles = new EnumMap<>(ParticleTypes.class);

    public ServerLevel(Consumer<String> out) { super(out); }

    public Iterable<Entity> m_8583_() { return entities; }

    public int m_8767_(ParticleTypes type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.merge(type, Math.max(1, count), Integer::sum);
        return count;
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        for (Entity entity : List.copyOf(entities)) if (!entity.isRemoved()) entity.tick();
        // Player tick events here come after every entity has ticked, with START and END back to
        // back; Forge brackets each player's own tick.
        for (Entity entity : List.copyOf(entities)) {
            if (entity instanceof Player player) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            }
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
    }
}
