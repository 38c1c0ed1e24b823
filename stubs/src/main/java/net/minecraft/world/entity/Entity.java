// Stand-in for the game's API.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public int f_19797_;
    public boolean f_19864_;
    protected final Level level;
    protected Vec3 motion = Vec3.ZERO;
    protected boolean noGravity;
    private final double width, height;
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private Vec3 position = Vec3.ZERO;
    private float xRot, yRot;
    private boolean invisible, removed;

    public Entity(Level level, double width, double height) {
        this.level = level;
        this.width = width;
        this.height = height;
    }

    public Level m_9236_() { return level; }

    public CompoundTag getPersistentData() { return persistentData; }

    public UUID m_20148_() { return uuid; }

    public Vec3 m_20182_() { return position; }

    public double m_20185_() { return position.f_82479_; }

    public double m_20186_() { return position.f_82480_; }

    public double m_20189_() { return position.f_82481_; }

    public Vec3 m_146892_() { return position.m_82520_(0, height * 0.85, 0); }

    public AABB m_20191_() {
        return new AABB(m_20185_() - width / 2, m_20186_(), m_20189_() - width / 2, m_20185_() + width / 2, m_20186_() + height, m_20189_() + width / 2);
    }

    public void m_6021_(double x, double y, double z) { position = new Vec3(x, y, z); }

    public Vec3 getDeltaMovement() { return motion; }

    public void m_20256_(Vec3 motion) { this.motion = motion; }

    public float m_146909_() { return xRot; }

    public float m_146908_() { return yRot; }

    public void setRot(float xRot, float yRot) {
        this.xRot = xRot;
        this.yRot = yRot;
    }

    public Vec3 m_20154_() { return direction(xRot, yRot); }

    protected static Vec3 direction(float xRot, float yRot) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(yRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }

    public void m_6842_(boolean invisible) { this.invisible = invisible; }

    public DamageSources m_269291_() { return new DamageSources(); }

    public boolean isRemoved() { return removed; }

    public void m_146870_() {
        removed = true;
        level.entities.remove(this);
    }

    /**
     * The game's base entity tick does not apply motion; here each tick adds motion to the
     * position and, unless a subclass overrides moved, clears it.
     */
    public void tick() {
        f_19797_++;
        position = position.m_82549_(motion);
        moved();
    }

    protected void moved() { motion = Vec3.ZERO; }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " at " + position + " motion " + motion + (invisible ? " invisible" : "") + " " + persistentData;
    }
}
