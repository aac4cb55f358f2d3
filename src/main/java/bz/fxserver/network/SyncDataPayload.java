/*
 * Defines the fxserver:sync_data packet, which carries two string lists, bannedItems and
 * eventItems. STREAM_CODEC encodes bannedItems before eventItems and decodes in that same order
 * into the constructor, so both sides must share this field order. It is typed on
 * RegistryFriendlyByteBuf, though only plain UTF-8 strings are written.
 */
package bz.fxserver.network;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SyncDataPayload(List<String> bannedItems, List<String> eventItems) implements CustomPacketPayload {

    // ID oficial deste pacote de dados
    public static final Type<SyncDataPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("fxserver", "sync_data"));

    // Codec: Agrupa as duas listas para enviar pela rede
    public static final StreamCodec<RegistryFriendlyByteBuf, SyncDataPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()), SyncDataPayload::bannedItems,
            ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()), SyncDataPayload::eventItems,
            SyncDataPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
