// Stand-in for Minecraft (not the real game): the kinds of data that the game upgrades between versions.
package net.minecraft.util.datafix;

public enum DataFixTypes {
    LEVEL
}
