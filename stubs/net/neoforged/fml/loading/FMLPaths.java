// Stand-in for NeoForge (host), written from this mod's calls.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    /** config/ under the working directory. */
    public Path get() {
        return Path.of("config").toAbsolutePath();
    }
}
