// Stand-in for Minecraft (not the real game): reads a JSON object, and writes JSON with sorted keys.
package net.minecraft.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.io.Reader;
import java.util.Comparator;

public final class GsonHelper {
    public static JsonObject parse(Reader reader) { return JsonParser.parseReader(reader).getAsJsonObject(); }

    /**
     * Unlike Minecraft, which writes a null element as JSON null and keeps keys unsorted when
     * keyOrder is null, this stub handles neither case.
     */
    public static void writeValue(JsonWriter writer, JsonElement json, Comparator<String> keyOrder) throws IOException {
        if (json.isJsonObject()) {
            writer.beginObject();
            for (String key : json.getAsJsonObject().keySet().stream().sorted(keyOrder).toList()) {
                writer.name(key);
                writeValue(writer, json.getAsJsonObject().get(key), keyOrder);
            }
            writer.endObject();
        } else if (json.isJsonArray()) {
            writer.beginArray();
            for (JsonElement element : json.getAsJsonArray()) writeValue(writer, element, keyOrder);
            writer.endArray();
        } else {
            Streams.write(json, writer);
        }
    }
}
