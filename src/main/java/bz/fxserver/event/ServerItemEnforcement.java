package bz.fxserver.event;

import bz.fxserver.config.BanItemManager;
import bz.fxserver.config.EventManager;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Registered on the game event bus under mod id "fxserver". Players with permission level 2 or
 * higher skip every check here.
 */
@EventBusSubscriber(modid = "fxserver")
public class ServerItemEnforcement {

    // Bloqueio via Clique (Segura na Mão e Aperta Botão Direito)
    @SubscribeEvent
    public static void onItemUse(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();

        if (player.hasPermissions(2)) return; // Staffs ficam imunes!

        ItemStack stack = event.getItemStack();

        if (BanItemManager.isBanned(stack)) {
            // Cancelling stops the use action. The ban check runs first, so an item in both lists
            // gets the ban message.
            event.setCanceled(true);
            notifyAndPlaySound(player, "§cEste item está banido e não pode ser usado!");
        } else if (EventManager.isEventActive && EventManager.isEventItem(stack)) {
            event.setCanceled(true);
            notifyAndPlaySound(player, "§cEste item está proibido enquanto o Modo Evento estiver ativo!");
        }
    }

    // Bloqueio na Mesa de Trabalho / Mesa de Crafting
    @SubscribeEvent
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        Player player = event.getEntity();
        if (player.hasPermissions(2)) return;

        ItemStack craftedStack = event.getCrafting();
        // Only banned items are blocked at craft time; event items can still be crafted. Setting
        // the count to 0 turns the result into an empty stack.
        if (BanItemManager.isBanned(craftedStack)) {
            // Elimina o resultado do craft para o jogador não ganhar nada
            craftedStack.setCount(0);
            notifyAndPlaySound(player, "§cVocê não pode criar um item banido!");
        }
    }

    // O "Tick do Caçador": Limpa o inventário do jogador constantemente
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) return; // Trabalha apenas no Servidor
        if (player.hasPermissions(2)) return; // Staffs ficam imunes!

        boolean hasEventItem = false;

        // Passa por todos os slots do inventário procurando item proibido
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);

            if (!stack.isEmpty()) {
                // The whole slot is cleared regardless of count. Each cleared slot sends its own
                // notice and sound, so several banned slots in one tick give several notices.
                if (BanItemManager.isBanned(stack)) {
                    // Avisa e deleta a traição do inventário!
                    player.getInventory().setItem(i, ItemStack.EMPTY);
                    notifyAndPlaySound(player, "§cUm item banido foi removido do seu inventário!");

                } else if (EventManager.isEventActive && EventManager.isEventItem(stack)) {
                    // Event items are only flagged here and are never removed by this handler.
                    hasEventItem = true;
                }
            }
        }

        // Pequeno aviso para jogadores que carregam itens de evento no inventário apenas como aviso
        if (hasEventItem && player.tickCount % 150 == 0) {
            // Reached when tickCount is a multiple of 150, about every 7.5 seconds at 20 ticks per
            // second.
            notifyAndPlaySound(player, "§e[Aviso] Você possui itens não permitidos neste evento! Eles podem ser retirados.");
        }
    }

    // Um pequeno utilitário para jogar aquele "Villager No" e mandar a mensagem flutuante na action bar
    private static void notifyAndPlaySound(Player player, String message) {
        player.displayClientMessage(Component.literal(message), true);
        // A null player sends the sound to everyone nearby, including this player.
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.VILLAGER_NO, SoundSource.PLAYERS, 1.0F, 1.0F);
    }
}
