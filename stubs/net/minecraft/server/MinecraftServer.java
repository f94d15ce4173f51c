// Stand-in for Minecraft's server (not the real game): a world folder with three levels, their world
// borders and saved data, the players online and the commands. start() builds the commands and fires
// SERVER_STARTED; stop() saves the world (dirty saved data and the world borders).
package net.minecraft.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelData;

public class MinecraftServer {
    private static final Gson GSON = new Gson();
    private final Path levelFile;
    private final DimensionDataStorage dataStorage;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Map<String, ServerPlayer> players = new LinkedHashMap<>();
    /**
     * The respawn point is fixed at 0, 64, 0 here, unlike Minecraft, where it is set at world
     * creation and by /setworldspawn.
     */
    private final LevelData.RespawnData respawnData = new LevelData.RespawnData(new GlobalPos(Level.OVERWORLD, new BlockPos(0, 64, 0)));
    private Commands commands;

    public MinecraftServer(Path worldDir) {
        levelFile = worldDir.resolve("level.json");
        dataStorage = new DimensionDataStorage(worldDir.resolve("data"));
        for (var key : new ResourceKey[]{Level.OVERWORLD, Level.NETHER, Level.END}) levels.put(key, new ServerLevel(this, key));
    }

    public void start() {
        // Borders are read from JSON in level.json here, unlike Minecraft, which keeps them in its
        // NBT file level.dat.
        if (Files.exists(levelFile)) {
            var saved = GSON.fromJson(read(levelFile), JsonObject.class);
            for (ServerLevel level : levels.values()) {
                double[] border = GSON.fromJson(saved.get(level.dimension().identifier().toString()), double[].class);
                level.getWorldBorder().setCenter(border[0], border[1]);
                level.getWorldBorder().setSize(border[2]);
            }
        }
        commands = new Commands(Commands.CommandSelection.DEDICATED, new CommandBuildContext() {});
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    public void stop() {
        dataStorage.saveAll();
        var saved = new JsonObject();
        for (ServerLevel level : levels.values()) {
            WorldBorder border = level.getWorldBorder();
            saved.add(level.dimension().identifier().toString(), GSON.toJsonTree(new double[]{border.getCenterX(), border.getCenterZ(), border.getSize()}));
        }
        write(levelFile, saved.toString());
    }

    public static String read(Path file) {
        try { return Files.readString(file); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public static void write(Path file, String text) {
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // A player joins (offline mode: the id comes from the name), or is already online
    public ServerPlayer join(String name) {
        return players.computeIfAbsent(name, n -> new ServerPlayer(this,
                new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + n).getBytes()), n)));
    }

    public Collection<ServerPlayer> getPlayers() { return players.values(); }
    public Commands getCommands() { return commands; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public LevelData.RespawnData getRespawnData() { return respawnData; }
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
}
