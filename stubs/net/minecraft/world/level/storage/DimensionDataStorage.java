// Stand-in for Minecraft (not the real game): the world's saved data, one JSON file per type
// (data/<namespace>/<path>.json), loaded through the type's codec and saved when dirty.
package net.minecraft.world.level.storage;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {
    private final Path dir;
    private final Map<SavedDataType<?>, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path dir) { this.dir = dir; }
    /**
     * Minecraft keeps saved data as compressed NBT in .dat files. This JSON path is the stub's own
     * format, so neither reads the other's files.
     */
    private Path file(SavedDataType<?> type) { return dir.resolve(type.id().getNamespace()).resolve(type.id().getPath() + ".json"); }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) cache.computeIfAbsent(type, t -> !Files.exists(file(type)) ? type.constructor().get()
                : type.codec().parse(JsonOps.INSTANCE, JsonParser.parseString(MinecraftServer.read(file(type)))).getOrThrow());
    }

    @SuppressWarnings("unchecked")
    public void saveAll() {
        cache.forEach((type, data) -> {
            if (!data.isDirty()) return;
            MinecraftServer.write(file(type), ((SavedDataType<SavedData>) type).codec().encodeStart(JsonOps.INSTANCE, data).getOrThrow().toString());
            data.setDirty(false);
        });
    }
}
