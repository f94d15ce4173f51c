// Stand-in for Minecraft (not the real game): what commands are built with (holds nothing here).
package net.minecraft.commands;

public interface CommandBuildContext {
}
