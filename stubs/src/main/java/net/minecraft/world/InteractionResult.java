// Stand-in for the game's API.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, PASS, FAIL }
