// Stand-in for Minecraft (host), written from this mod's calls.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<GameProfile> ops = new HashSet<>();

    /** The online players; the host adds a player here when it logs in. */
    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public void op(GameProfile profile) {
        ops.add(profile);
    }

    public boolean isOp(GameProfile profile) {
        return ops.contains(profile);
    }

    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer player : players) {
            if (player.getGameProfile().name().equalsIgnoreCase(name)) return player;
        }
        return null;
    }
}
