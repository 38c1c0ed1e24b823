// Stand-in for the game's API.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class PrimedTnt extends Entity {
    private int fuse = 80;

    public PrimedTnt(Level level, double x, double y, double z, LivingEntity owner) {
        super(level, 0.98, 0.98);
        m_6021_(x, y, z);
    }

    @Override
    protected void moved() {
        super.moved();
        if (--fuse > 0) return;
        // Explodes only as a printed line; nothing takes damage.
        level.out.accept("[explosion] at " + m_20182_() + " " + getPersistentData());
        m_146870_();
    }
}
