// Stand-in for Minecraft (host), written from this mod's calls.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

/** 36 slots; slots 0-8 are the hotbar and the selected one is the main hand. */
public class Inventory {
    private final ItemStack[] items = new ItemStack[36];
    public int selected;

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    /**
     * Tops up stacks of the same item and components to 64, then fills empty slots. The stack keeps
     * what found no room; true only when all of it went in.
     */
    public boolean add(ItemStack stack) {
        for (boolean emptySlots : new boolean[] {false, true}) {
            for (int i = 0; i < items.length && !stack.isEmpty(); i++) {
                boolean fits = emptySlots ? items[i].isEmpty() : !items[i].isEmpty() && ItemStack.isSameItemSameComponents(items[i], stack);
                if (!fits) continue;
                if (emptySlots) {
                    items[i] = stack.copy();
                    items[i].setCount(0);
                }
                int moved = Math.min(stack.getCount(), 64 - items[i].getCount());
                items[i].setCount(items[i].getCount() + moved);
                stack.setCount(stack.getCount() - moved);
            }
        }
        return stack.isEmpty();
    }
}
