// Stand-in for Minecraft (host), written from this mod's calls.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** The console (player null, permission 4) or a player typing a command. */
public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public boolean hasPermission(int level) {
        return player == null || player.hasPermissions(level);
    }

    public MinecraftServer getServer() {
        return server;
    }

    public Entity getEntity() {
        return player;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /** Replies to the source and, when broadcastToAdmins, to the other online operators. */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        Component component = message.get();
        tell(component);
        if (broadcastToAdmins) {
            // Operators get the bare message here, whereas Minecraft wraps it as a gray italic
            // admin notice.
            for (ServerPlayer op : server.getPlayerList().getPlayers()) {
                if (op != player && server.getPlayerList().isOp(op.getGameProfile())) op.sendSystemMessage(component);
            }
        }
    }

    /**
     * Sent unstyled here; Minecraft colours failures red.
     */
    public void sendFailure(Component message) {
        tell(message);
    }

    private void tell(Component message) {
        if (player == null) System.out.println("[Console] " + message.getString());
        else player.sendSystemMessage(message);
    }
}
