/*
 * Keeps banned items as registry ID strings in a shared static list, mirrored to banned_items.json
 * in an fxserver folder under the config directory. load fills the list from that file or creates
 * it; add and remove rewrite the whole file whenever the list changes, and isBanned matches a
 * stack's registry ID against the list.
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
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.FMLPaths;

public class BanItemManager {
    private static final File CONFIG_DIR = FMLPaths.CONFIGDIR.get().resolve("fxserver").toFile();
    private static final File FILE = new File(CONFIG_DIR, "banned_items.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // Guarda o "nome" do item no formato Registry (ex: "minecraft:elytra")
    public static List<String> bannedItems = new ArrayList<>();

    /**
     * An empty file parses to null and a read error is only printed; both keep the current list.
     * With no file, save writes the current list out.
     */
    public static void load() {
        if (!CONFIG_DIR.exists()) CONFIG_DIR.mkdirs();

        if (FILE.exists()) {
            try (FileReader reader = new FileReader(FILE)) {
                Type listType = new TypeToken<List<String>>() {}.getType();
                List<String> loaded = GSON.fromJson(reader, listType);
                if (loaded != null) {
                    bannedItems = loaded;
                }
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
            GSON.toJson(bannedItems, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches only the item type's registry key, e.g. minecraft:elytra, so count and components
     * are ignored; empty stacks are never banned.
     */
    public static boolean isBanned(ItemStack stack) {
        if (stack.isEmpty()) return false;
        // Busca o "minecraft:item_name" no registry oficial do jogo
        String registryId = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        return bannedItems.contains(registryId);
    }

    /**
     * Returns true only for a new ID, so the list never gains duplicates and the file is untouched
     * otherwise.
     */
    public static boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        String registryId = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        if (!bannedItems.contains(registryId)) {
            bannedItems.add(registryId);
            save();
            return true;
        }
        return false;
    }

    /**
     * remove drops the first equal ID; the file is rewritten only when one was found.
     */
    public static boolean remove(ItemStack stack) {
        if (stack.isEmpty()) return false;
        String registryId = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        if (bannedItems.remove(registryId)) {
            save();
            return true;
        }
        return false;
    }
}
