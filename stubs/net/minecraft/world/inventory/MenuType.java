// Stand-in for Minecraft (not the real game): a kind of chest screen, with its width and height in slots.
package net.minecraft.world.inventory;

public record MenuType(int width, int height) {
    public static final MenuType GENERIC_9x6 = new MenuType(9, 6);
}
