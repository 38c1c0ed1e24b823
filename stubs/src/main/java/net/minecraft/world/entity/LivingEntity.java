// Stand-in for the game's API.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private float health = 20;

    public LivingEntity(Level level) { super(level, 0.6, 1.8); }

    public float getHealth() { return health; }

    public void m_21153_(float health) { this.health = Math.max(0, Math.min(20, health)); }

    public boolean m_6469_(DamageSources.DamageSource source, float amount) {
        m_21153_(health - amount);
        return true;
    }

    @Override
    protected void moved() {
        super.moved();
        // Zero health removes the entity next tick, skipping the game's death handling.
        if (health <= 0) m_146870_();
    }

    @Override
    public String toString() { return super.toString() + " health " + health; }
}
