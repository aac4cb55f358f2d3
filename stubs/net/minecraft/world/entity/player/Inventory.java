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
        for (ItemStack slot : items) {
            if (!slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack)) moveInto(slot, stack);
        }
        for (int i = 0; i < items.length && !stack.isEmpty(); i++) {
            if (items[i].isEmpty()) {
                items[i] = stack.copy();
                items[i].setCount(0);
                moveInto(items[i], stack);
            }
        }
        return stack.isEmpty();
    }

    private static void moveInto(ItemStack slot, ItemStack stack) {
        int moved = Math.min(stack.getCount(), 64 - slot.getCount());
        slot.setCount(slot.getCount() + moved);
        stack.setCount(stack.getCount() - moved);
    }
}
