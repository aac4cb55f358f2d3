// Stand-in for NeoForge (host), written from this mod's calls.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Encodes the payload with its registered codec, decodes it again and runs the receiving side's
 * handler on the decoded copy, with work run at once.
 */
public class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        deliver(PayloadRegistrar.TO_CLIENT, payload, player);
    }

    /** From the client in this process, as the server player it is logged in as. */
    public static void sendToServer(CustomPacketPayload payload) {
        deliver(PayloadRegistrar.TO_SERVER, payload, Minecraft.getInstance().player);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(Map<CustomPacketPayload.Type<?>, PayloadRegistrar.Registration<?>> registrations, CustomPacketPayload payload, Player player) {
        PayloadRegistrar.Registration registration = registrations.get(payload.type());
        if (registration == null) throw new IllegalStateException("Unregistered payload type " + payload.type().id());
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buffer, payload);
        registration.handler().handle((CustomPacketPayload) registration.codec().decode(buffer), new Context(player));
    }

    private record Context(Player player) implements IPayloadContext {
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            task.run();
            return CompletableFuture.completedFuture(null);
        }
    }
}
