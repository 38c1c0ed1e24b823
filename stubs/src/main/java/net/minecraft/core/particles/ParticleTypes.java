// Stand-in for the game's API.
package net.minecraft.core.particles;

public enum ParticleTypes { f_123745_, f_123746_, f_123748_, f_123760_ }
