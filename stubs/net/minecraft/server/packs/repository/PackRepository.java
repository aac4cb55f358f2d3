// Stand-in for Minecraft (host), written from this mod's calls.
package net.minecraft.server.packs.repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PackRepository {
    private List<String> selected = new ArrayList<>();

    public void setSelected(Collection<String> ids) {
        selected = new ArrayList<>(ids);
    }

    public Collection<String> getSelectedIds() {
        return selected;
    }
}
