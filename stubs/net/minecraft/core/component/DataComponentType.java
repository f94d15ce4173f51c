// Stand-in for Minecraft (not the real game): the type of a piece of data on an item stack.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
}
