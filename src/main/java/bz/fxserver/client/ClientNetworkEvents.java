/*
 * When the client starts logging into a server, it reads its installed mods and active resource
 * packs and sends them together in one payload. The server checks that payload against its
 * allow-lists.
 */
package bz.fxserver.client;

import bz.fxserver.network.ModListPayload;

import java.util.List;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "fxserver", value = Dist.CLIENT)
public class ClientNetworkEvents {

    @SubscribeEvent
    public static void onClientLoggingIn(ClientPlayerNetworkEvent.LoggingIn event) {
        List<String> mods = ModListRead.getInstalledMods();
        List<String> packs = ModListRead.getActiveResourcePacks();
        PacketDistributor.sendToServer(new ModListPayload(mods, packs));
    }
}
