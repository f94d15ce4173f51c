// Stand-in for Minecraft (not the real game): a few vanilla items, by id.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

public final class Items {
    private static final Map<Identifier, Item> BY_ID = new HashMap<>();
    public static final Item PAPER = register("paper");
    public static final Item DIAMOND = register("diamond");
    public static final Item EMERALD = register("emerald");
    public static final Item DIRT = register("dirt");
    public static final Item OAK_LOG = register("oak_log");
    public static final Item BIRCH_LOG = register("birch_log");
    public static final Item SPRUCE_LOG = register("spruce_log");

    private static Item register(String path) {
        Item item = new Item(Identifier.withDefaultNamespace(path));
        BY_ID.put(Identifier.withDefaultNamespace(path), item);
        return item;
    }

    /**
     * An unlisted id gives null, unlike Minecraft's item registry, which gives air.
     */
    public static Item byId(Identifier id) { return BY_ID.get(id); }
}
