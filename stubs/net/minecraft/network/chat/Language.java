// Stand-in for Minecraft (not the real game): English texts from assets/<namespace>/lang/en_us.json.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Language {
    private static final Map<String, Map<String, String>> FILES = new ConcurrentHashMap<>();
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([s%])");

    private static Map<String, String> load(String ns) {
        Map<String, String> m = new HashMap<>();
        try (InputStream in = Language.class.getClassLoader().getResourceAsStream("assets/" + ns + "/lang/en_us.json")) {
            if (in != null)
                JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                        .entrySet().forEach(e -> m.put(e.getKey(), e.getValue().getAsString()));
        } catch (Exception e) {
            throw new IllegalStateException(ns, e);
        }
        return m;
    }

    static String format(String key, Object[] args) {
        int dot = key.indexOf('.');
        // The file is picked by the key's text before its first dot, unlike Minecraft, whose
        // language holds all keys in one table.
        String text = FILES.computeIfAbsent(dot < 0 ? key : key.substring(0, dot), Language::load).get(key);
        int[] next = {0};
        return text == null ? key : ARG.matcher(text).replaceAll(m -> Matcher.quoteReplacement(m.group(2).equals("%") ? "%"
                : arg(args, m.group(1) == null ? next[0]++ : Integer.parseInt(m.group(1)) - 1)));
    }

    private static String arg(Object[] args, int i) {
        if (args == null || i < 0 || i >= args.length) return "";
        return args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
    }
}
