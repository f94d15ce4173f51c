// Stand-in for Minecraft (not the real game): a player's inventory (unbounded here).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.util.Prediction;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>();

    public void placeItemBackInInventory(ItemStack stack, Prediction prediction) { if (!stack.isEmpty()) items.add(stack); }
}
