// Stand-in for the game's API.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player extends LivingEntity {
    public boolean sneaking, creative;
    private final Inventory inventory = new Inventory();
    private String actionBar;

    public Player(Level level) { super(level); }

    @Override
    public Vec3 m_146892_() { return m_20182_().m_82520_(0, 1.62, 0); }

    public Inventory m_150109_() { return inventory; }

    public ItemStack m_21205_() { return inventory.items[inventory.selected]; }

    public ItemStack m_21120_(InteractionHand hand) { return m_21205_(); }

    public boolean m_6047_() { return sneaking; }

    public boolean m_7500_() { return creative; }

    /**
     * show exists only in this stub; it prints to the level's output.
     */
    public void show(String line) { level.out.accept(line); }

    public void m_213846_(Component message) { show("[chat] " + message); }

    public void m_5661_(Component message, boolean overHotBar) {
        if (!overHotBar) m_213846_(message);
        else if (!message.toString().equals(actionBar)) show("[actionbar] " + (actionBar = message.toString()));
    }

    public static class Inventory {
        public final ItemStack[] items = new ItemStack[36];
        public int selected;

        Inventory() { Arrays.fill(items, ItemStack.f_41583_); }

        public int m_6643_() { return items.length; }

        public ItemStack m_8020_(int slot) { return items[slot]; }
    }
}
