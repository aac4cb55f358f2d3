// Stand-in for Minecraft (host), written from this mod's calls.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {
    public static final ItemRegistry ITEM = new ItemRegistry();

    /** Item and id, both ways. An item is registered the first time its id is asked for. */
    public static class ItemRegistry {
        private final Map<ResourceLocation, Item> byId = new HashMap<>();
        private final Map<Item, ResourceLocation> ids = new HashMap<>();

        public Item get(ResourceLocation id) {
            return byId.computeIfAbsent(id, key -> {
                Item item = new Item();
                ids.put(item, key);
                return item;
            });
        }

        public ResourceLocation getKey(Item item) {
            return ids.get(item);
        }
    }
}
