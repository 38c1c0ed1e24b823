// Stand-in for the game's API.
package net.minecraft.nbt;

public interface Tag {
    int id();

    Tag copy();
}
