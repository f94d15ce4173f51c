// Stand-in for Minecraft (not the real game): one level (dimension) of the server, with its world border.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.border.WorldBorder;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private final WorldBorder worldBorder = new WorldBorder();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        this.server = server;
        this.dimension = dimension;
    }

    public MinecraftServer getServer() { return server; }
    public ResourceKey<Level> dimension() { return dimension; }
    public WorldBorder getWorldBorder() { return worldBorder; }
}
