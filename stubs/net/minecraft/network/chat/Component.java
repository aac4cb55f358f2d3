// Stand-in for Minecraft (host), written from this mod's calls.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static Component literal(String text) {
        return new Literal(text);
    }

    /** Two literals with the same text are equal, so lore compares by its lines. */
    record Literal(String getString) implements Component {
    }
}
