// Stand-in for NeoForge (host), written from this mod's calls.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.neoforgespi.language.IModInfo;

/** The mods loaded in this process's client. */
public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final List<IModInfo> mods = new ArrayList<>();

    public static ModList get() {
        return INSTANCE;
    }

    public List<IModInfo> getMods() {
        return mods;
    }
}
