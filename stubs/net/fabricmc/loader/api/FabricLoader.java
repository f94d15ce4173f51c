// Stand-in for Fabric Loader (not the real loader): the game folder (system property fabric.gameDir,
// else the working folder) and the entrypoints that the fabric.mod.json files on the class path declare.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() { return INSTANCE; }
    public Path getGameDir() { return Path.of(System.getProperty("fabric.gameDir", ".")).toAbsolutePath(); }
    public Path getConfigDir() { return getGameDir().resolve("config"); }

    // An entrypoint is a class name, or {"adapter": "kotlin", "value": name}; a Kotlin object is its INSTANCE
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (var reader = new InputStreamReader(url.openStream())) {
                    var declared = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                    if (declared == null || !declared.has(key)) continue;
                    for (JsonElement entry : declared.getAsJsonArray(key)) {
                        Class<?> c = Class.forName(entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString());
                        var instance = Arrays.stream(c.getFields()).filter(f -> f.getName().equals("INSTANCE")).findFirst();
                        entrypoints.add(type.cast(instance.isPresent() ? instance.get().get(null) : c.getConstructor().newInstance()));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create the " + key + " entrypoint", e);
        }
        return entrypoints;
    }
}
