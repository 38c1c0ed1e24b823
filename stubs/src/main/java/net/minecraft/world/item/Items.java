// Stand-in for the game's API.
package net.minecraft.world.item;

import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_151049_ = ForgeRegistries.ITEMS.register("minecraft:amethyst_shard", new Item(new Item.Properties()));
}
