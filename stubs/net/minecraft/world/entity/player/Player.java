// Stand-in for Minecraft (host), written from this mod's calls.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Messages to the player are printed as "[NAME] text", so a run shows what the player sees. */
public class Player extends Entity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory();

    public Player(Level level, GameProfile profile) {
        super(level);
        this.profile = profile;
    }

    public Component getName() {
        return Component.literal(profile.name());
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    public boolean hasPermissions(int level) {
        return level <= 0;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getMainHandItem() {
        return inventory.getItem(inventory.selected);
    }

    public void sendSystemMessage(Component message) {
        displayClientMessage(message, false);
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        System.out.println("[" + profile.name() + "]" + (actionBar ? " (action bar) " : " ") + message.getString());
    }
}
