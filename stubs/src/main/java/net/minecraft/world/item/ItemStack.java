// Stand-in for the game's API.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

/**
 * Stacks carry no count here; the empty stack just has a null item.
 */
public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null);
    private final Item item;
    private CompoundTag tag;

    public ItemStack(Item item) { this.item = item; }

    public Item m_41720_() { return item; }

    public boolean m_150930_(Item item) { return this.item == item; }

    public boolean m_41619_() { return item == null; }

    public CompoundTag m_41783_() { return tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public ItemStack m_41777_() {
        ItemStack copy = new ItemStack(item);
        if (tag != null) copy.tag = tag.copy();
        return copy;
    }

    @Override
    public String toString() { return m_41619_() ? "empty" : item + (tag == null ? "" : " " + tag); }
}
