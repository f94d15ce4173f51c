// Stand-in for Minecraft (not the real game): what a text shows when hovered.
package net.minecraft.network.chat;

public interface HoverEvent {
    record ShowText(Component value) implements HoverEvent {
    }
}
