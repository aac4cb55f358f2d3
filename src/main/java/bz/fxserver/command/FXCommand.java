/*
 * Registers three command trees with Brigadier, /fxmod, /banitem and /event, each needing
 * permission level 2, and binds every subcommand to a static handler in this class. The handlers
 * read and change shared static state: FXServer.CONFIG, the per-player mod and pack caches in
 * FXServer, BanItemManager.bannedItems, and EventManager.eventItems and isEventActive. Item
 * subcommands act on the executing player's main-hand stack, so they need a player source rather
 * than the console. Reload rebuilds the config and both item lists, then sends one SyncDataPayload
 * to every online player. Handlers report results through sendSuccess or sendFailure on the
 * command source.
 */
package bz.fxserver.command;

import bz.fxserver.FXServer;
import bz.fxserver.config.BanItemManager;
import bz.fxserver.config.EventManager;
import bz.fxserver.config.ServerConfig;
import bz.fxserver.network.SyncDataPayload;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

public class FXCommand {

    /**
     * Each root literal has its own requires check, so the permission gate applies separately to
     * /fxmod, /banitem and /event, and sources below level 2 can neither see nor run them.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

        // The linklist and list branches take an EntityArgument.player() selector, which must
        // resolve to exactly one online player; the handlers read it back under the same "player"
        // key.
        dispatcher.register(Commands.literal("fxmod")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("reload").executes(FXCommand::executeReload))
                .then(Commands.literal("status").executes(FXCommand::executeStatus))
                .then(Commands.literal("sus").executes(FXCommand::executeListSus))
                .then(Commands.literal("modlist").executes(FXCommand::executeModListPerm))
                .then(Commands.literal("linklist")
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(FXCommand::executeLinkList)))
                .then(Commands.literal("list")
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(FXCommand::executePlayerList)))
        );

        // All three subcommands share handleItemAction, passing a literal action string that its
        // switch matches exactly, so a renamed string here must be renamed there too.
        dispatcher.register(Commands.literal("banitem")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("add").executes(ctx -> handleItemAction(ctx, "add")))
                .then(Commands.literal("remove").executes(ctx -> handleItemAction(ctx, "remove")))
                .then(Commands.literal("list").executes(ctx -> handleItemAction(ctx, "list")))
        );

        // start, stop and the item branch go through handleEventAction, while check and give have
        // their own handlers; libert goes to handleItemAction instead, so it gets the same
        // player-only and non-empty-hand checks as /banitem.
        dispatcher.register(Commands.literal("event")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("start").executes(ctx -> handleEventAction(ctx, "start")))
                .then(Commands.literal("stop").executes(ctx -> handleEventAction(ctx, "stop")))
                .then(Commands.literal("check").executes(FXCommand::executeEventCheck)) // Varredura de inventário dos jogadores online
                .then(Commands.literal("item")
                        .then(Commands.literal("list").executes(ctx -> handleEventAction(ctx, "item_list")))
                        .then(Commands.literal("add").executes(ctx -> handleEventAction(ctx, "item_add")))
                        .then(Commands.literal("remove").executes(ctx -> handleEventAction(ctx, "item_remove")))
                )
                .then(Commands.literal("give")
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(FXCommand::executeEventGive))) // Recolhe os itens de evento do jogador para o staff
                .then(Commands.literal("libert").executes(ctx -> handleItemAction(ctx, "libert")))
        );
    }

    /**
     * The order matters: CONFIG and both managers are reloaded first, and the packet is built only
     * afterwards, so players receive the freshly loaded lists rather than the ones held before the
     * reload.
     */
    private static int executeReload(CommandContext<CommandSourceStack> context) {
        FXServer.CONFIG = ServerConfig.load();
        BanItemManager.load();
        EventManager.load();

        SyncDataPayload packet = new SyncDataPayload(BanItemManager.bannedItems, EventManager.eventItems);
        // One packet instance is built and sent to each player in the list; players who join later
        // are not covered by this loop.
        for (ServerPlayer player : context.getSource().getServer().getPlayerList().getPlayers()) {
            PacketDistributor.sendToPlayer(player, packet);
        }

        // Passing true for the second argument of sendSuccess also broadcasts the message to other
        // operators and the server log, unlike the read-only status commands, which pass false.
        context.getSource().sendSuccess(() -> Component.literal("§8[§bFXServer§8] §aConfigurações recarregadas e sincronizadas com sucesso!"), true);
        return 1;
    }

    /**
     * Reports the sizes of the three lists and the event flag, reading the current static values
     * at call time; it changes no state.
     */
    private static int executeStatus(CommandContext<CommandSourceStack> context) {
        int allowedModsCount = FXServer.CONFIG.allowedMods.size();
        int bannedItemsCount = BanItemManager.bannedItems.size();
        int eventItemsCount = EventManager.eventItems.size();
        context.getSource().sendSuccess(() -> Component.literal("§8[§bFXServer§8] §eStatus do Sistema:\n" +
                " §7- Mods Permitidos: §f" + allowedModsCount + "\n" +
                " §7- Itens Banidos: §f" + bannedItemsCount + "\n" +
                " §7- Itens de Evento: §f" + eventItemsCount + "\n" +
                " §7- Modo Evento: " + (EventManager.isEventActive ? "§aATIVO" : "§cINATIVO")), false);
        return 1;
    }

    private static int executeModListPerm(CommandContext<CommandSourceStack> context) {
        // An empty list shows a placeholder instead of a blank line; otherwise names are joined
        // with a dark-gray comma between white entries, so ["a","b"] becomes "a§8, §fb" after the
        // leading §f.
        String modList = FXServer.CONFIG.allowedMods.isEmpty() ? "§fNenhum cadastrado" : String.join("§8, §f", FXServer.CONFIG.allowedMods);
        context.getSource().sendSuccess(() -> Component.literal("§8[§bFXServer§8] §eLista de Mods Permitidos:\n §f" + modList), false);
        return 1;
    }

    /**
     * Copies each mod from the target's cached client list into allowedMods, skipping names
     * already there. For example, a cache of [a, b, c] with b already allowed adds two, and
     * running it again adds zero. The change is made to the in-memory CONFIG, and nothing in this
     * method writes it out.
     */
    private static int executeLinkList(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer target = EntityArgument.getPlayer(context, "player");
            String targetName = target.getName().getString();
            // The cache is looked up by the player's name string, so it must be keyed by name, not
            // by UUID.
            List<String> clientMods = FXServer.playerModsCache.get(targetName);

            // A missing entry and an empty list are treated the same way and return 0, while other
            // paths in this method return 1.
            if (clientMods == null || clientMods.isEmpty()) {
                context.getSource().sendFailure(Component.literal("§8[§bFXServer§8] §cNenhuma lista de mods encontrada para §e" + targetName + "§c."));
                return 0;
            }

            int addedCount = 0;
            for (String mod : clientMods) {
                if (!FXServer.CONFIG.allowedMods.contains(mod)) {
                    FXServer.CONFIG.allowedMods.add(mod);
                    addedCount++;
                }
            }

            // addedCount changes inside the loop, and a lambda can capture only an effectively
            // final local, so it is copied first.
            int finalAddedCount = addedCount;
            context.getSource().sendSuccess(() -> Component.literal("§8[§bFXServer§8] §aSucesso! Foram adicionados §e" + finalAddedCount + " §amods novos da instância de §b" + targetName + " §apara os permitidos do servidor."), true);
        } catch (Exception e) {
            // The catch covers the selector failing to resolve a player and reports it as not
            // found; the method still returns 1 afterwards.
            context.getSource().sendFailure(Component.literal("§8[§bFXServer§8] §cJogador não encontrado."));
        }
        return 1;
    }

    /**
     * The "none" reply needs both caches to be empty. The names listed afterwards come only from
     * suspectModsCache keys, one message per name, so a player present only in suspectPacksCache
     * adds no line under the header.
     */
    private static int executeListSus(CommandContext<CommandSourceStack> context) {
        if (FXServer.suspectModsCache.isEmpty() && FXServer.suspectPacksCache.isEmpty()) {
            context.getSource().sendSuccess(() -> Component.literal("§8[§bFXServer§8] §aNenhum jogador suspeito online no momento."), false);
            return 1;
        }

        context.getSource().sendSuccess(() -> Component.literal("§8[§bFXServer§8] §cJogadores com modificações suspeitas:"), false);
        for (String playerName : FXServer.suspectModsCache.keySet()) {
            context.getSource().sendSuccess(() -> Component.literal(" §8- §e" + playerName), false);
        }
        return 1;
    }

    private static int executePlayerList(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer target = EntityArgument.getPlayer(context, "player");
            String targetName = target.getName().getString();
            // Both lookups use the display name as the key, and either may be null when the player
            // has no entry.
            List<String> mods = FXServer.suspectModsCache.get(targetName);
            List<String> packs = FXServer.suspectPacksCache.get(targetName);

            // Null and empty lists both render as "Nenhum"; otherwise entries are shown in red
            // with dark-gray separators, so mods [x, y] gives "§cx§8, §cy".
            context.getSource().sendSuccess(() -> Component.literal("§8[§bFXServer§8] §eRelatório de Inspeção: §b" + targetName + "\n" +
                    " §7- Mods Suspeitos: §f" + (mods != null && !mods.isEmpty() ? "§c" + String.join("§8, §c", mods) : "§aNenhum") + "\n" +
                    " §7- Resource Packs Suspeitos: §f" + (packs != null && !packs.isEmpty() ? "§c" + String.join("§8, §c", packs) : "§aNenhum")), false);
        } catch (Exception e) {
            context.getSource().sendFailure(Component.literal("§8[§bFXServer§8] §cJogador não encontrado."));
        }
        return 1;
    }

    /**
     * Scans every slot index up to getContainerSize for each online player and collects the names
     * of those holding at least one item that EventManager.isEventItem accepts. It only reads
     * inventories and does not look at isEventActive.
     */
    private static int executeEventCheck(CommandContext<CommandSourceStack> context) {
        MinecraftServer server = context.getSource().getServer();
        List<String> playersWithEventItems = new ArrayList<>();

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            boolean hasItem = false;
            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                ItemStack stack = player.getInventory().getItem(i);
                if (!stack.isEmpty() && EventManager.isEventItem(stack)) {
                    hasItem = true;
                    // Stopping at the first match keeps each player in the result at most once and
                    // skips the rest of their inventory.
                    break;
                }
            }
            if (hasItem) {
                playersWithEventItems.add(player.getName().getString());
            }
        }

        if (playersWithEventItems.isEmpty()) {
            context.getSource().sendSuccess(() -> Component.literal("§8[§bFXServer§8] §aNenhum jogador online possui itens restritos do evento."), false);
        } else {
            String listStr = String.join("§8, §e", playersWithEventItems);
            context.getSource().sendSuccess(() -> Component.literal("§8[§bFXServer§8] §eJogadores com itens de evento: §e" + listStr), false);
        }
        return 1;
    }

    /**
     * Only a ServerPlayer source gets past the first check, and the console gets a failure. The
     * held stack is read once and used by every branch, including libert from /event.
     */
    private static int handleItemAction(CommandContext<CommandSourceStack> context, String action) {
        if (context.getSource().getEntity() instanceof ServerPlayer player) {
            ItemStack heldItem = player.getMainHandItem();

            // list is the only action allowed with an empty hand, since it does not use the held
            // item.
            if (heldItem.isEmpty() && !action.equals("list")) {
                context.getSource().sendFailure(Component.literal("§8[§bFXServer§8] §cVocê precisa segurar um item na mão."));
                return 0;
            }

            // The name is taken even for list, where the stack may be empty; only add and remove
            // use it.
            String itemName = heldItem.getHoverName().getString();

            switch (action) {
                case "add":
                    // add and remove return whether the list actually changed, so false means the
                    // item was already banned or was not banned.
                    if (BanItemManager.add(heldItem)) {
                        context.getSource().sendSuccess(() -> Component.literal("§8[§bFXServer§8] §aItem '§f" + itemName + "§a' adicionado à lista global de banidos!"), true);
                    } else {
                        context.getSource().sendFailure(Component.literal("§8[§bFXServer§8] §eEste item já está banido."));
                    }
                    break;
                case "remove":
                    if (BanItemManager.remove(heldItem)) {
                        context.getSource().sendSuccess(() -> Component.literal("§8[§bFXServer§8] §aItem '§f" + itemName + "§a' removido da lista global de banidos!"), true);
                    } else {
                        context.getSource().sendFailure(Component.literal("§8[§bFXServer§8] §eEste item não estava banido."));
                    }
                    break;
                case "list":
                    String bannedList = BanItemManager.bannedItems.isEmpty() ? "§fNenhum item banido" : String.join("§8, §f", BanItemManager.bannedItems);
                    context.getSource().sendSuccess(() -> Component.literal("§8[§bFXServer§8] §6Itens Banidos Globais:\n §f" + bannedList), false);
                    break;
                case "libert":
                    // The lore tag is removed from the held stack in place. The success message is
                    // sent without checking whether a tag was present, so an untagged item also
                    // reports success.
                    EventManager.removeLoreTag(heldItem);
                    context.getSource().sendSuccess(() -> Component.literal("§8[§bFXServer§8] §aTag de apreensão removida do item com sucesso!"), true);
                    break;
            }
        } else {
            context.getSource().sendFailure(Component.literal("§8[§bFXServer§8] §cEste comando só pode ser executado por jogadores."));
        }
        // Returns 1 even when the source is not a player, while the empty-hand check returns 0.
        return 1;
    }

    /**
     * The player is resolved up front but required only by item_add and item_remove, so start,
     * stop and item_list also work from the console.
     */
    private static int handleEventAction(CommandContext<CommandSourceStack> context, String action) {
        ServerPlayer player = null;
        if (context.getSource().getEntity() instanceof ServerPlayer) {
            player = (ServerPlayer) context.getSource().getEntity();
        }

        switch (action) {
            case "start":
                // start and stop only flip the static flag; nothing here saves it or sends it to
                // clients.
                EventManager.isEventActive = true;
                context.getSource().sendSuccess(() -> Component.literal("§8[§bFXServer§8] §aModo Evento INICIADO! Itens restritos estão proibidos."), true);
                break;
            case "stop":
                EventManager.isEventActive = false;
                context.getSource().sendSuccess(() -> Component.literal("§8[§bFXServer§8] §cModo Evento ENCERRADO!"), true);
                break;
            case "item_list":
                String eventList = EventManager.eventItems.isEmpty() ? "§fNenhum item restrito" : String.join("§8, §f", EventManager.eventItems);
                context.getSource().sendSuccess(() -> Component.literal("§8[§bFXServer§8] §6Itens Proibidos no Evento:\n §f" + eventList), false);
                break;
            case "item_add":
            case "item_remove":
                // This check comes before the main-hand read, so a console source never reaches
                // getMainHandItem.
                if (player == null) {
                    context.getSource().sendFailure(Component.literal("§8[§bFXServer§8] §cComando exclusivo para jogadores."));
                    return 0;
                }
                ItemStack heldItem = player.getMainHandItem();
                if (heldItem.isEmpty()) {
                    context.getSource().sendFailure(Component.literal("§8[§bFXServer§8] §cVocê precisa segurar um item na mão!"));
                    return 0;
                }

                String itemName = heldItem.getHoverName().getString();

                if (action.equals("item_add")) {
                    if (EventManager.addEventItem(heldItem)) {
                        context.getSource().sendSuccess(() -> Component.literal("§8[§bFXServer§8] §aItem '§f" + itemName + "§a' adicionado à lista de restrições do evento!"), true);
                    } else {
                        context.getSource().sendFailure(Component.literal("§8[§bFXServer§8] §eEste item já está na lista do evento."));
                    }
                } else {
                    if (EventManager.removeEventItem(heldItem)) {
                        context.getSource().sendSuccess(() -> Component.literal("§8[§bFXServer§8] §aItem '§f" + itemName + "§a' liberado para uso em eventos!"), true);
                    } else {
                        context.getSource().sendFailure(Component.literal("§8[§bFXServer§8] §eEste item não estava na lista do evento."));
                    }
                }
                break;
        }
        return 1;
    }

    /**
     * Moves every event item from the target's inventory into the staff member's inventory,
     * tagging each moved copy with both names. getPlayerOrException throws for a non-player
     * source, and that falls into the same catch and message as a target that cannot be resolved.
     */
    private static int executeEventGive(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer staff = context.getSource().getPlayerOrException();
            ServerPlayer target = EntityArgument.getPlayer(context, "player");

            boolean foundAny = false;
            for (int i = 0; i < target.getInventory().getContainerSize(); i++) {
                ItemStack stack = target.getInventory().getItem(i);
                if (!stack.isEmpty() && EventManager.isEventItem(stack)) {
                    // Inventory.add may use up or shrink the stack it is given, so the tag and the
                    // transfer work on a copy, and the target's stack stays unchanged until the
                    // outcome is known.
                    ItemStack confiscated = stack.copy();
                    EventManager.applyLoreTag(confiscated, staff.getName().getString(), target.getName().getString());

                    // The target's slot is cleared only after the staff inventory reports it took
                    // the whole copy. When it took part, the copy keeps the rest and the target
                    // keeps that many. With a full staff inventory the target keeps the item and
                    // that slot does not count toward foundAny.
                    if (staff.getInventory().add(confiscated)) {
                        target.getInventory().setItem(i, ItemStack.EMPTY);
                        foundAny = true;
                    } else if (confiscated.getCount() < stack.getCount()) {
                        // For example, with 16 in the target's slot and room for 10 in the staff
                        // inventory, add returns false and the copy keeps 6, so the target's stack
                        // is set to 6.
                        stack.setCount(confiscated.getCount());
                        foundAny = true;
                    }
                }
            }

            // foundAny is true only if at least one slot lost items. The target is told only in
            // that case, and with false the notice goes to chat rather than the action bar.
            if (foundAny) {
                target.displayClientMessage(Component.literal("§8[§bFXServer§8] §cItens irregulares do evento foram recolhidos pela Staff do seu inventário."), false);
                context.getSource().sendSuccess(() -> Component.literal("§8[§bFXServer§8] §aItens de evento recolhidos com sucesso de §f" + target.getName().getString() + "§a."), true);
            } else {
                context.getSource().sendSuccess(() -> Component.literal("§8[§bFXServer§8] §eNenhum item restrito de evento encontrado com §f" + target.getName().getString() + "§e."), false);
            }

        } catch (Exception e) {
            context.getSource().sendFailure(Component.literal("§8[§bFXServer§8] §cErro: Comando deve ser executado por um staff online especificando um jogador."));
        }
        // Returns 1 on every path, including the failure caught above.
        return 1;
    }
}
