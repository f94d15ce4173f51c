// Stand-in for Minecraft (not the real game): a count of one item, with its data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() { return item; }
    public Holder<Item> typeHolder() { return item.builtInRegistryHolder(); }
    public int getCount() { return count; }
    public boolean isEmpty() { return item == null || count <= 0; }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, count);
        ItemStack part = new ItemStack(item, taken);
        part.components.putAll(components);
        count -= taken;
        return part;
    }

    /**
     * Only components set on this stack are seen here, so an unset type gives null; in Minecraft
     * the item's default components answer too.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }
    public <T> void set(DataComponentType<T> type, T value) { components.put(type, value); }
}
