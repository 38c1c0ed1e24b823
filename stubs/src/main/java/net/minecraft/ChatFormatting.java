// Stand-in for the game's API.
package net.minecraft;

public enum ChatFormatting { BOLD }
