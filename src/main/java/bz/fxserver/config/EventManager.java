/*
 * Keeps the registry IDs of event-restricted items in a shared static list saved to
 * event_items.json in the fxserver config folder, plus an in-memory flag for whether an event is
 * on. Each check or change reduces a stack to its registry ID, and each real change rewrites the
 * whole file. Two helpers write a seized-item notice into a stack's lore and remove it.
 */
package bz.fxserver.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;
import net.neoforged.fml.loading.FMLPaths;

public class EventManager {
    private static final File CONFIG_DIR = FMLPaths.CONFIGDIR.get().resolve("fxserver").toFile();
    private static final File FILE = new File(CONFIG_DIR, "event_items.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Not part of the saved file; starts false and changes only when other code sets it.
     */
    public static boolean isEventActive = false;
    public static List<String> eventItems = new ArrayList<>();

    // --- MÉTODOS DE CARREGAR / SALVAR ---
    public static void load() {
        // A null parse result from an empty file and a read error both keep the current list; a
        // missing file is created from it.
        if (!CONFIG_DIR.exists()) CONFIG_DIR.mkdirs();
        if (FILE.exists()) {
            try (FileReader reader = new FileReader(FILE)) {
                Type listType = new TypeToken<List<String>>() {}.getType();
                List<String> loaded = GSON.fromJson(reader, listType);
                if (loaded != null) eventItems = loaded;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            save();
        }
    }

    public static void save() {
        if (!CONFIG_DIR.exists()) CONFIG_DIR.mkdirs();
        try (FileWriter writer = new FileWriter(FILE)) {
            GSON.toJson(eventItems, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 1. Verifica se o item está na lista de itens de evento
    public static boolean isEventItem(ItemStack stack) {
        if (stack.isEmpty()) return false;
        // Only the item type's key counts, e.g. minecraft:elytra, so any stack of that item
        // matches regardless of count or components.
        String registryId = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        return eventItems.contains(registryId);
    }

    // 2. Adiciona e retorna true (ou false se já existe)
    public static boolean addEventItem(ItemStack stack) {
        if (stack.isEmpty()) return false;
        String registryId = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        // The contains check keeps IDs unique, so the single remove in removeEventItem clears the
        // ID entirely.
        if (!eventItems.contains(registryId)) {
            eventItems.add(registryId);
            save();
            return true;
        }
        return false;
    }

    // 3. Remove e retorna true (ou false se não existia)
    public static boolean removeEventItem(ItemStack stack) {
        if (stack.isEmpty()) return false;
        String registryId = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        if (eventItems.remove(registryId)) {
            save();
            return true;
        }
        return false;
    }

    // --- LORE ---
    public static void applyLoreTag(ItemStack stack, String staffName, String ownerName) {
        // Builds four lines (header, staff name, owner name, timestamp), and the set below
        // replaces any lore the stack already had.
        List<Component> loreLines = new ArrayList<>();
        // Local server time, formatted as day/month/year then 24-hour hour and minute.
        String date = LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm"));

        loreLines.add(Component.literal("§c[Item de Evento Apreendido]"));
        loreLines.add(Component.literal("§7Staff: §f" + staffName));
        loreLines.add(Component.literal("§7Jogador: §f" + ownerName));
        loreLines.add(Component.literal("§7Data: §f" + date));

        // Injeta a lista direto no DataComponent LORE do item
        stack.set(DataComponents.LORE, new ItemLore(loreLines));
    }

    /**
     * Removes the whole lore component, so lore set by other means is cleared too, not just the
     * lines applyLoreTag added.
     */
    public static void removeLoreTag(ItemStack stack) {
        // Remove a lista de Lore do item sem quebrar nenhuma outra propriedade nativa dele
        stack.remove(DataComponents.LORE);
    }
}
