package bz.fxserver.config;

import bz.fxserver.FXServer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.loading.FMLPaths;

/**
 * Allowed client mods and resource packs, stored in config/fxserver/server_config.json. An empty
 * resource pack list allows every pack.
 */
public class ServerConfig {
    private static final File CONFIG_DIR = FMLPaths.CONFIGDIR.get().resolve("fxserver").toFile();
    private static final File FILE = new File(CONFIG_DIR, "server_config.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // Ids dos mods e resource packs aprovados (ex: "minecraft", "file/pack.zip")
    public List<String> allowedMods = new ArrayList<>();
    public List<String> allowedResourcePacks = new ArrayList<>();

    public static ServerConfig load() {
        if (!CONFIG_DIR.exists()) CONFIG_DIR.mkdirs();

        if (FILE.exists()) {
            try (FileReader reader = new FileReader(FILE)) {
                ServerConfig loaded = GSON.fromJson(reader, ServerConfig.class);
                if (loaded != null) return loaded;
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A read error or a JSON null keeps the config already loaded, as the item lists do.
            return FXServer.CONFIG != null ? FXServer.CONFIG : new ServerConfig();
        }

        // On first run this writes both lists empty, so the file exists for hand editing.
        ServerConfig config = new ServerConfig();
        try (FileWriter writer = new FileWriter(FILE)) {
            GSON.toJson(config, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return config;
    }
}
