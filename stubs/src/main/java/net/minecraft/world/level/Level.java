// Stand-in for the game's API.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Level {
    public boolean f_46443_;
    public final RandomSource f_46441_ = new RandomSource();
    public final List<Entity> entities = new ArrayList<>();
    public final Consumer<String> out;

    public Level(Consumer<String> out) { this.out = out; }

    /**
     * Rays here meet only a flat floor at y 0, else end where aimed; no real blocks are tested.
     */
    public BlockHitResult m_45547_(ClipContext ray) {
        Vec3 from = ray.from(), to = ray.to();
        if (to.f_82480_ >= 0) return new BlockHitResult(to);
        return new BlockHitResult(from.m_82549_(to.m_82546_(from).m_82490_(from.f_82480_ / (from.f_82480_ - to.f_82480_))));
    }

    public List<Entity> m_45933_(Entity except, AABB box) {
        return entities.stream().filter(e -> e != except && e.m_20191_().intersects(box)).toList();
    }

    public boolean m_7967_(Entity entity) { return entities.add(entity); }

    public void m_6263_(Player player, double x, double y, double z, SoundEvents sound, SoundSource source, float volume, float pitch) {
        out.accept("[sound] " + sound);
    }
}
