/*
 * Defines a custom network packet, identified as fxserver:mod_list, that carries two lists of
 * strings, mods and resourcePacks. STREAM_CODEC writes and reads the mods list first, then the
 * resource packs, each element as a length-prefixed UTF-8 string, and rebuilds the record through
 * its constructor.
 */
package bz.fxserver.network;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ModListPayload(List<String> mods, List<String> resourcePacks) implements CustomPacketPayload {

    // ID Oficial do nosso Pacote
    public static final Type<ModListPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("fxserver", "mod_list"));

    // Os "Codecs" ensinam o jogo a empacotar duas listas de textos
    public static final StreamCodec<FriendlyByteBuf, ModListPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()), ModListPayload::mods,
            ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()), ModListPayload::resourcePacks,
            ModListPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
