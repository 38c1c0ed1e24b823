// Stand-in for the game's API.
package net.minecraft.world.item;

public enum TooltipFlag { NORMAL }
