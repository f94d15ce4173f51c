// Stand-in for Patbox's sgui (not the real library): the size of a screen type in slots.
package eu.pb4.sgui.api;

import net.minecraft.world.inventory.MenuType;

public final class SguiUtils {
    public static int getWidth(MenuType type) { return type.width(); }
    public static int getHeight(MenuType type) { return type.height(); }
}
