// Stand-in for the game's API.
package net.minecraft.sounds;

public enum SoundEvents { f_144243_ }
