// Stand-in for Minecraft (not the real game): the item data components used here.
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemLore;

public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>("custom_data");
    public static final DataComponentType<Component> ITEM_NAME = new DataComponentType<>("item_name");
    public static final DataComponentType<ItemLore> LORE = new DataComponentType<>("lore");
}
