// Stand-in for Minecraft (host), written from this mod's calls.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static Component literal(String text) {
        return () -> text;
    }
}
