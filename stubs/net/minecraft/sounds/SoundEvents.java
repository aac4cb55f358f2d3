// Stand-in for Minecraft (host), written from this mod's calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent VILLAGER_NO = new SoundEvent(ResourceLocation.parse("entity.villager.no"));
}
