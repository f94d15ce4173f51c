// Stand-in for Minecraft (not the real game): a container of a fixed number of slots.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        items = new ItemStack[size];
        Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override public int getContainerSize() { return items.length; }

    @Override public ItemStack getItem(int slot) { return items[slot]; }

    @Override public void setItem(int slot, ItemStack stack) { items[slot] = stack; }

    /**
     * A slot out of range throws here. Minecraft's SimpleContainer returns an empty stack for it
     * and marks itself changed after a removal.
     */
    public ItemStack removeItem(int slot, int count) {
        ItemStack taken = items[slot].split(count);
        if (items[slot].isEmpty()) items[slot] = ItemStack.EMPTY;
        return taken;
    }

    public List<ItemStack> removeAllItems() {
        List<ItemStack> removed = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if (!items[i].isEmpty()) removed.add(items[i]);
            items[i] = ItemStack.EMPTY;
        }
        return removed;
    }
}
