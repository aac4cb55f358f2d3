package bz.fxserver.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.neoforged.fml.ModList;
import net.neoforged.neoforgespi.language.IModInfo;

public class ModListRead {
    // Ids de todos os mods carregados no cliente
    public static List<String> getInstalledMods() {
        return ModList.get().getMods().stream().map(IModInfo::getModId).toList();
    }

    // Ids dos resource packs selecionados no cliente
    public static List<String> getActiveResourcePacks() {
        return new ArrayList<>(Minecraft.getInstance().getResourcePackRepository().getSelectedIds());
    }
}
