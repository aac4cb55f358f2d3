/*
 * Loads the server config and the banned-item and event-item lists at construction, then listens
 * on the game event bus to register the /fxmod command and to push both item lists to each player
 * who logs in. Each client answers with its mod and resource-pack lists; the payload handler
 * records the mods and passes both lists to checkPlayerIntegrity. That check compares every entry
 * with the configured allow-lists, keeps each player's findings in the suspect caches keyed by
 * player name, and alerts online operators. CONFIG must be loaded before any mod-list payload is
 * handled.
 */
package bz.fxserver;

import bz.fxserver.client.ClientDataCache;
import bz.fxserver.command.FXCommand;
import bz.fxserver.config.BanItemManager;
import bz.fxserver.config.EventManager;
import bz.fxserver.config.ServerConfig;
import bz.fxserver.network.ModListPayload;
import bz.fxserver.network.SyncDataPayload;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.slf4j.Logger;

@Mod(FXServer.MODID)
public class FXServer {
    public static final String MODID = "fxserver";
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Set in the constructor; checkPlayerIntegrity reads its allow-lists on every report.
     */
    public static ServerConfig CONFIG;

    /**
     * Holds only players whose latest report had something outside the allow-lists, since a clean
     * report removes the entry.
     */
    public static final Map<String, List<String>> suspectModsCache = new HashMap<>();
    public static final Map<String, List<String>> suspectPacksCache = new HashMap<>();
    /**
     * Last mod list each player reported, overwritten on every new report whether or not it is
     * suspicious.
     */
    public static final Map<String, List<String>> playerModsCache = new HashMap<>();

    public FXServer() {
        LOGGER.info("FXServer unificado inicializando...");
        CONFIG = ServerConfig.load();
        BanItemManager.load();
        EventManager.load();
        // Registering the instance lets its non-static @SubscribeEvent methods receive game-bus
        // events; ModBusEvents is static and subscribes to the mod bus instead.
        NeoForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        FXCommand.register(event.getDispatcher());
        LOGGER.info("Comando /fxmod registrado!");
    }

    @SubscribeEvent
    public void onPlayerLogin(net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            // Sends the lists as they stand at login; this handler sends nothing when they change
            // later.
            SyncDataPayload packet = new SyncDataPayload(BanItemManager.bannedItems, EventManager.eventItems);
            PacketDistributor.sendToPlayer(serverPlayer, packet);
        }
    }

    // --- ENVIO PARA STAFF ---
    private static void broadcastToOps(String message) {
        // No server means the alert is dropped rather than queued.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            Component component = Component.literal(message);
            server.getPlayerList().getPlayers().forEach(p -> {
                // Only players on the op list get the alert.
                if (server.getPlayerList().isOp(p.getGameProfile())) {
                    p.sendSystemMessage(component);
                }
            });
        }
    }

    @EventBusSubscriber(modid = MODID, bus = EventBusSubscriber.Bus.MOD)
    public static class ModBusEvents {
        @SubscribeEvent
        public static void registerPayloads(RegisterPayloadHandlersEvent event) {
            // The client must register the same version string for these payloads to be accepted.
            PayloadRegistrar registrar = event.registrar("1.0.0");

            registrar.playToServer(
                    ModListPayload.TYPE,
                    ModListPayload.STREAM_CODEC,
                    (payload, context) -> {
                        // Moves the work from the network thread to the main server thread, so the
                        // shared caches and the player are touched there.
                        context.enqueueWork(() -> {
                            if (context.player() instanceof ServerPlayer serverPlayer) {
                                String playerName = serverPlayer.getName().getString();
                                // Stored before the check, so the full list is kept even when
                                // nothing is flagged.
                                playerModsCache.put(playerName, payload.mods());
                                checkPlayerIntegrity(serverPlayer, payload.mods(), payload.resourcePacks());
                            }
                        });
                    }
            );

            registrar.playToClient(
                    SyncDataPayload.TYPE,
                    SyncDataPayload.STREAM_CODEC,
                    (payload, context) -> {
                        context.enqueueWork(() -> {
                            // On the client, replaces both cached lists with the received ones.
                            ClientDataCache.update(payload.bannedItems(), payload.eventItems());
                        });
                    }
            );
        }
    }

    /**
     * Example: with allowedMods [a, b] and client mods [a, c], only c is flagged.
     */
    public static void checkPlayerIntegrity(ServerPlayer player, List<String> clientMods, List<String> clientPacks) {
        String playerName = player.getName().getString();

        List<String> suspiciousMods = new ArrayList<>();
        List<String> suspiciousPacks = new ArrayList<>();

        for (String mod : clientMods) {
            if (!CONFIG.allowedMods.contains(mod)) {
                suspiciousMods.add(mod);
            }
        }

        for (String pack : clientPacks) {
            // An empty pack allow-list turns the pack check off, while an empty mod allow-list
            // flags every mod.
            if (!CONFIG.allowedResourcePacks.isEmpty() && !CONFIG.allowedResourcePacks.contains(pack)) {
                suspiciousPacks.add(pack);
            }
        }

        if (suspiciousMods.isEmpty() && suspiciousPacks.isEmpty()) {
            suspectModsCache.remove(playerName);
            suspectPacksCache.remove(playerName);
        } else {
            // Both lists are stored even if one is empty, so a player flagged only for packs gets
            // an empty mod entry.
            suspectModsCache.put(playerName, suspiciousMods);
            suspectPacksCache.put(playerName, suspiciousPacks);

            // --- AVISO PARA STAFF ---
            broadcastToOps("\u00A7c[!] Alerta de Segurança: \u00A7f" + playerName + " \u00A7centrou com modificações não aprovadas. Digite \u00A7e/fxmod list " + playerName + " \u00A7cpara verificar.");
        }
    }
}
