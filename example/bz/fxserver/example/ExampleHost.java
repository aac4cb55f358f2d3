/*
 * Example host: it does the part that a NeoForge server and its clients take, with the stand-ins
 * of stubs/. It loads the mod as the host does, then reads one action a line from standard input
 * and prints what the players, the console and the client are shown.
 */
package bz.fxserver.example;

import bz.fxserver.FXServer;
import bz.fxserver.client.ClientDataCache;
import bz.fxserver.client.ClientNetworkEvents;
import bz.fxserver.event.ServerItemEnforcement;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Drives the mod from typed lines and keeps one server and one command dispatcher for the whole
 * process. start must run once before handle, because handle relies on the commands and
 * subscribers that start registers.
 */
public class ExampleHost {
    /**
     * The one server that every player, command source and lifecycle hook in this process shares.
     */
    private static final MinecraftServer SERVER = new MinecraftServer();
    /**
     * The mod fills this when start posts RegisterCommandsEvent, and command() walks it for every
     * slash line.
     */
    private static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();
    /**
     * Printed for any line that handle cannot carry out: too few words, an unknown player name, a
     * count that is not a number, or a word after a player name that is neither an action nor a
     * slash command.
     */
    private static final String USAGE = "Usage: join NAME [op] [mods=a,b] [packs=x,y] | /COMMAND | NAME /COMMAND"
            + " | NAME hold ITEM [COUNT] | NAME use | NAME craft ITEM | NAME tick [N] | NAME inv | client";

    public static void main(String[] args) {
        // Replaces System.out with an autoflushing UTF-8 stream, so non-ASCII text such as the §
        // colour codes prints intact whatever the platform's default charset is.
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        // The mod must be loaded before the first line, because handle reaches its commands and
        // event subscribers.
        start();
        // Reads until input ends. A line that fails with an index or argument error only prints
        // the usage, and the loop carries on.
        Scanner input = new Scanner(System.in, StandardCharsets.UTF_8);
        while (input.hasNextLine()) handle(input.nextLine());
    }

    /** Loads the mod: constructs it, registers its subscribers on their buses and fires the registration events. */
    public static void start() {
        // This runs before any code of the mod, so anything the mod looks up through
        // ServerLifecycleHooks already finds this server.
        ServerLifecycleHooks.handleServerAboutToStart(SERVER);
        // Constructing the mod takes the place of the host loading its main class; the instance is
        // not kept.
        new FXServer();
        // A new bus for this one mod; game events go to the global NeoForge.EVENT_BUS instead.
        IEventBus modBus = BusBuilder.builder().build();
        // This process plays the client too, so Dist.CLIENT subscribers are registered as well.
        for (Class<?> subscriber : List.of(FXServer.ModBusEvents.class, ServerItemEnforcement.class, ClientNetworkEvents.class)) {
            // Each listed class must carry @EventBusSubscriber, otherwise getAnnotation returns
            // null and this line throws. The annotation's bus setting chooses between the mod bus
            // and the game bus.
            boolean onModBus = subscriber.getAnnotation(EventBusSubscriber.class).bus() == EventBusSubscriber.Bus.MOD;
            (onModBus ? modBus : NeoForge.EVENT_BUS).register(subscriber);
        }
        // Posting this on the mod bus lets the mod register its network payloads before any player
        // joins.
        modBus.post(new RegisterPayloadHandlersEvent());
        // Commands are registered into DISPATCHER here, on the game bus, and command() later finds
        // them there.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(DISPATCHER));
    }

    /** Carries out one typed line. */
    public static void handle(String line) {
        // Trimming first stops leading spaces from producing an empty first word, because "
        // a".split would give "" and "a".
        String[] words = line.trim().split("\\s+");
        try {
            if (words[0].startsWith("/")) {
                // A leading slash means the console typed the command; the null player makes the
                // source act as the console.
                command(null, line.trim());
            } else if (words[0].equals("join")) {
                join(words);
            } else if (words[0].equals("client")) {
                // Shows what the client-side cache holds, so you can check what the server synced
                // to the client.
                System.out.println("[client] banned=" + ClientDataCache.bannedItems + " event=" + ClientDataCache.eventItems);
            } else {
                // Any other first word must be the name of an online player. A missing player is
                // thrown as IllegalArgumentException, so it ends at the usage message.
                ServerPlayer player = SERVER.getPlayerList().getPlayerByName(words[0]);
                if (player == null) throw new IllegalArgumentException();
                // rest is the line after the player name. For example, "Eve /fxmod list Eve" gives
                // "/fxmod list Eve", which act runs as Eve's command when the second word is not a
                // known action.
                act(player, words, line.trim().substring(words[0].length()).trim());
            }
        } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
            // This catches ArrayIndexOutOfBoundsException from too few words, and
            // NumberFormatException, a subclass of IllegalArgumentException, from a bad count.
            System.out.println(USAGE);
        }
    }

    /**
     * Carries out one player action by posting the event the game would post, then prints the
     * outcome. words[1] picks the action, and if it is missing the exception falls through to
     * handle's usage branch.
     */
    private static void act(ServerPlayer player, String[] words, String rest) {
        Inventory inventory = player.getInventory();
        String name = words[0];
        switch (words[1]) {
            // Overwrites the selected hotbar slot. The count defaults to 1, so "Eve hold
            // minecraft:bow 2" puts two bows there.
            case "hold" -> inventory.setItem(inventory.selected, stack(words[2], words.length > 3 ? Integer.parseInt(words[3]) : 1));
            case "use" -> {
                // The result is "cancelled" only if a subscriber cancels the right-click event.
                boolean cancelled = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player)).isCanceled();
                System.out.println("[" + name + "] use " + (cancelled ? "cancelled" : "allowed"));
            }
            case "craft" -> {
                // The crafted stack goes through the event and is read back with getCrafting, so
                // if a subscriber empties it, nothing is added to the inventory.
                ItemStack result = NeoForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, stack(words[2], 1))).getCrafting();
                if (!result.isEmpty()) inventory.add(result);
            }
            case "tick" -> {
                // Each tick increases tickCount before posting, so subscribers see a rising count.
                // "tick 3" posts three events, a missing count posts one, and zero or a negative
                // count posts none.
                for (int i = words.length > 2 ? Integer.parseInt(words[2]) : 1; i > 0; i--) {
                    player.tickCount++;
                    NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
                }
            }
            case "inv" -> {
                // Lists only non-empty slots, and adds the lore lines when a stack has a LORE
                // component.
                for (int i = 0; i < inventory.getContainerSize(); i++) {
                    ItemStack stack = inventory.getItem(i);
                    if (stack.isEmpty()) continue;
                    ItemLore lore = stack.get(DataComponents.LORE);
                    System.out.println("[" + name + "] slot " + i + ": " + stack.getHoverName().getString() + " x" + stack.getCount()
                            + (lore == null ? "" : " lore=" + lore.lines().stream().map(Component::getString).toList()));
                }
            }
            default -> {
                // Any other second word is read as a slash command typed by this player; anything
                // else prints the usage.
                if (!rest.startsWith("/")) throw new IllegalArgumentException();
                command(player, rest);
            }
        }
    }

    /** NAME's client logs in with the mods and packs given: the server side first, then the client's. */
    private static void join(String[] words) {
        // If no name is given, words[1] throws and handle prints the usage.
        String name = words[1];
        boolean op = false;
        List<String> mods = List.of();
        List<String> packs = List.of();
        for (int i = 2; i < words.length; i++) {
            // The options after the name are op, mods= and packs=, in any order. Any other word
            // rejects the whole line before a player is created.
            if (words[i].equals("op")) op = true;
            else if (words[i].startsWith("mods=")) mods = List.of(words[i].substring(5).split(","));
            else if (words[i].startsWith("packs=")) packs = List.of(words[i].substring(6).split(","));
            else throw new IllegalArgumentException();
        }
        // A UUID built from the name gives the same name the same id on every run.
        ServerPlayer player = new ServerPlayer(SERVER, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name));
        // Operator status is granted before the login event fires, so subscribers already see the
        // player as an operator.
        if (op) SERVER.getPlayerList().op(player.getGameProfile());
        SERVER.getPlayerList().getPlayers().add(player);
        System.out.println(name + " joined the game");
        // The server-side login event fires after the player is in the player list.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));

        // The client's mod list is cleared first, so each join reports only the mods named on its
        // own line.
        ModList.get().getMods().clear();
        mods.forEach(id -> ModList.get().getMods().add(() -> id));
        Minecraft.getInstance().getResourcePackRepository().setSelected(packs);
        // The client now plays as the player who joined last, so client-side handling and the
        // "client" line reflect that player's session.
        Minecraft.getInstance().player = player;
        // The client login event comes after the server's and after the mods and packs above are
        // set, so it sees exactly those.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
    }

    private static void command(ServerPlayer player, String input) {
        // A null player makes the source the console. A player source passes only the permission
        // checks that the player's level allows.
        CommandSourceStack source = new CommandSourceStack(SERVER, player);
        try {
            // The leading slash is dropped before dispatch. A syntax error, such as an unknown
            // command or one hidden by a failed requirement, reaches the source as a failure
            // message.
            DISPATCHER.execute(input.substring(1), source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
    }

    private static ItemStack stack(String id, int count) {
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id)), count);
    }
}
