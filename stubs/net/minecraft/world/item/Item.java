// Stand-in for Minecraft (host), written from this mod's calls.
package net.minecraft.world.item;

public class Item {
}
