// Stand-in for the game's API.
package net.minecraft.world;

public final class BossEvent {
    public enum BossBarColor { RED }

    public enum BossBarOverlay { NOTCHED_10 }
}
