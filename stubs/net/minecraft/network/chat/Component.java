// Stand-in for Minecraft (not the real game): a text made of content, style and siblings.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent literal(String text) { return new MutableComponent(text, null, null); }
    static MutableComponent empty() { return literal(""); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }

    String getString();

    MutableComponent copy();

    Style getStyle();
}
