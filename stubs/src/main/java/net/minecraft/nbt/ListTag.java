// Stand-in for the game's API.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * This list accepts mixed tag types, unlike the game's list, which holds only one type.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
    public int id() { return 9; }

    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag tag : this) copy.add(tag.copy());
        return copy;
    }

    public CompoundTag m_128728_(int index) {
        return index >= 0 && index < size() && get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }
}
