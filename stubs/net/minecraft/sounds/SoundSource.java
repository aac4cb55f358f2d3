// Stand-in for Minecraft (host), written from this mod's calls.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
