// Stand-in for Minecraft (not the real game): whether the client predicts an inventory change.
package net.minecraft.util;

public enum Prediction {
    SERVER_ONLY
}
