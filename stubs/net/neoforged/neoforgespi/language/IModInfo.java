// Stand-in for NeoForge (host), written from this mod's calls.
package net.neoforged.neoforgespi.language;

public interface IModInfo {
    String getModId();
}
