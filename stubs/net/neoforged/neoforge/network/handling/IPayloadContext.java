// Stand-in for NeoForge (host), written from this mod's calls.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The server player that sent or receives the payload. */
    Player player();

    CompletableFuture<Void> enqueueWork(Runnable task);
}
