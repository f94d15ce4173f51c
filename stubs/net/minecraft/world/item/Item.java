// Stand-in for Minecraft (not the real game): a kind of item; its codec reads and writes an item id.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Item {
    public static final Codec<Holder<Item>> CODEC = Codec.STRING.comapFlatMap(id -> {
        try {
            Item item = Items.byId(Identifier.parse(id));
            return item == null ? DataResult.error(() -> "Unknown item: " + id) : DataResult.success(item.builtInRegistryHolder());
        } catch (IllegalArgumentException e) {
            return DataResult.error(() -> "Not a valid item id: " + id);
        }
    }, holder -> ((Holder.Reference<Item>) holder).key().identifier().toString());

    private final Holder.Reference<Item> holder;

    /**
     * Unlike Minecraft, whose constructor takes Item.Properties, this one takes the id and builds
     * its own holder.
     */
    public Item(Identifier id) { holder = new Holder.Reference<>(ResourceKey.create(Registries.ITEM, id), this); }
    public Holder.Reference<Item> builtInRegistryHolder() { return holder; }

    @Override public String toString() { return holder.key().identifier().toString(); }
}
