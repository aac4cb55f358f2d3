// Stand-in for Minecraft (host), written from this mod's calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, GameProfile profile) {
        super(new Level(false), profile);
        this.server = server;
    }

    /** Operators have permission level 4, other players 0. */
    @Override
    public boolean hasPermissions(int level) {
        return (server.getPlayerList().isOp(getGameProfile()) ? 4 : 0) >= level;
    }
}
