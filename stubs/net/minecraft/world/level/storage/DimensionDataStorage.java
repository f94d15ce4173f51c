// Stand-in for Minecraft (not the real game): the world's saved data, one JSON file per type
// (data/<namespace>/<path>.json), loaded through the type's codec and saved when dirty.
package net.minecraft.world.level.storage;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {
    private final Path dir;
    private final Map<Identifier, SavedData> cache = new HashMap<>();
    private final Map<Identifier, SavedDataType<?>> types = new HashMap<>();

    public DimensionDataStorage(Path dir) { this.dir = dir; }
    private Path file(Identifier id) { return dir.resolve(id.getNamespace()).resolve(id.getPath() + ".json"); }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) cache.computeIfAbsent(type.id(), id -> {
            types.put(id, type);
            Path file = file(id);
            if (!Files.exists(file)) return type.constructor().get();
            try {
                return type.codec().parse(JsonOps.INSTANCE, JsonParser.parseString(Files.readString(file))).getOrThrow();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void saveAll() {
        cache.forEach((id, data) -> {
            if (!data.isDirty()) return;
            var codec = ((SavedDataType<SavedData>) types.get(id)).codec();
            try {
                Files.createDirectories(file(id).getParent());
                Files.writeString(file(id), codec.encodeStart(JsonOps.INSTANCE, data).getOrThrow().toString());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            data.setDirty(false);
        });
    }
}
