// Stand-in for Minecraft (host), written from this mod's calls.
package net.minecraft.core.component;

import net.minecraft.world.item.component.ItemLore;

public class DataComponents {
    public static final DataComponentType<ItemLore> LORE = new DataComponentType<>() {
    };
}
