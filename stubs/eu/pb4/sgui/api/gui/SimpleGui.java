// Stand-in for Patbox's sgui (not the real library): a chest screen of slots shown to one player;
// onRemoved() is called when the player closes it.
package eu.pb4.sgui.api.gui;

import eu.pb4.sgui.api.SguiUtils;
import java.util.Arrays;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;

public class SimpleGui {
    protected final ServerPlayer player;
    private final MenuType type;
    private final Slot[] slots;
    private Component title = Component.empty();

    public SimpleGui(MenuType type, ServerPlayer player, boolean manipulatePlayerSlots) {
        this.type = type;
        this.player = player;
        slots = new Slot[SguiUtils.getWidth(type) * SguiUtils.getHeight(type)];
    }

    public MenuType getType() { return type; }
    public int getSize() { return slots.length; }
    public void setSlot(int index, Slot slot) { slots[index] = slot; }
    public void setTitle(Component title) { this.title = title; }
    public Component getTitle() { return title; }

    public boolean open() {
        player.openScreen(Arrays.asList(slots), this::onRemoved);
        return true;
    }

    public void onRemoved() {
    }
}
