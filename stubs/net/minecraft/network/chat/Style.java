// Stand-in for Minecraft (not the real game): the immutable style of a text.
package net.minecraft.network.chat;

public final class Style {
    public static final Style EMPTY = new Style(null);
    /**
     * Only a hover event is kept; Minecraft's Style also holds color and formatting.
     */
    private final HoverEvent hoverEvent;

    private Style(HoverEvent hoverEvent) { this.hoverEvent = hoverEvent; }
    public Style withHoverEvent(HoverEvent hoverEvent) { return new Style(hoverEvent); }
    public HoverEvent getHoverEvent() { return hoverEvent; }
}
