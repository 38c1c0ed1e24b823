// Stand-in for the game's API.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Snowball extends Projectile {
    private ItemStack item = ItemStack.f_41583_;

    public Snowball(Level level, LivingEntity shooter) {
        super(level, shooter);
        // Starts at the shooter's eyes; the game starts 0.1 lower.
        Vec3 eyes = shooter.m_146892_();
        m_6021_(eyes.f_82479_, eyes.f_82480_, eyes.f_82481_);
    }

    public void m_37446_(ItemStack item) { this.item = item; }

    @Override
    public String toString() { return super.toString() + " showing " + item; }
}
