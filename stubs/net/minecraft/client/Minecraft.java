// Stand-in for Minecraft (host), written from this mod's calls.
package net.minecraft.client;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.repository.PackRepository;

/** The client in this process: the server player it is logged in as, and its resource packs. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final PackRepository resourcePackRepository = new PackRepository();
    public ServerPlayer player;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public PackRepository getResourcePackRepository() {
        return resourcePackRepository;
    }
}
