// Stand-in for NeoForge (host), written from this mod's calls.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerInteractEvent extends PlayerEvent {
    protected PlayerInteractEvent(Player player) {
        super(player);
    }

    /** The player right-clicks the item in its main hand; cancelling stops the use. */
    public static class RightClickItem extends PlayerInteractEvent implements ICancellableEvent {
        public RightClickItem(Player player) {
            super(player);
        }

        public ItemStack getItemStack() {
            return getEntity().getMainHandItem();
        }
    }
}
