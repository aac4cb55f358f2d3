// Stand-in for Minecraft (host), written from this mod's calls.
package net.minecraft.core.component;

public interface DataComponentType<T> {
}
