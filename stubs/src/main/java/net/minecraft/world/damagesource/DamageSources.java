// Stand-in for the game's API.
package net.minecraft.world.damagesource;

public class DamageSources {
    public record DamageSource(String type) {
    }

    public DamageSource m_269425_() { return new DamageSource("magic"); }
}
