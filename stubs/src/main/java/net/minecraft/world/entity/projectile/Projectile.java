// Stand-in for the game's API.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public class Projectile extends Entity {
    private final Entity owner;

    protected Projectile(Level level, Entity owner) {
        super(level, 0.25, 0.25);
        this.owner = owner;
    }

    public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        m_20256_(direction(xRot, yRot).m_82490_(velocity));
    }

    @Override
    protected void moved() {
        if (!noGravity) motion = motion.m_82520_(0, -0.03, 0);
        // Hits are tested at one point after moving, against living entities or y below 0 only,
        // not the game's swept trace.
        AABB point = new AABB(m_20185_(), m_20186_(), m_20189_(), m_20185_(), m_20186_(), m_20189_());
        HitResult hit = level.m_45933_(owner, point).stream().filter(e -> e instanceof LivingEntity)
                .findFirst().<HitResult>map(EntityHitResult::new).orElse(m_20186_() < 0 ? new BlockHitResult(m_20182_()) : null);
        if (hit == null) return;
        MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit));
        m_146870_();
    }
}
