// Stand-in for Minecraft (not the real game): English texts from assets/<namespace>/lang/en_us.json.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Language {
    private static final Map<String, Map<String, String>> FILES = new ConcurrentHashMap<>();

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
        String t = FILES.computeIfAbsent(dot < 0 ? key : key.substring(0, dot), Language::load).get(key);
        if (t == null) return key;
        StringBuilder b = new StringBuilder();
        int next = 0;
        for (int i = 0; i < t.length(); i++) {
            char c = t.charAt(i);
            int j = i + 1;
            while (c == '%' && j < t.length() && Character.isDigit(t.charAt(j))) j++;
            if (c == '%' && j == i + 1 && j < t.length() && "%s".indexOf(t.charAt(j)) >= 0) {
                b.append(t.charAt(j) == '%' ? "%" : arg(args, next++));
                i = j;
            } else if (c == '%' && j > i + 1 && t.startsWith("$s", j)) {
                b.append(arg(args, Integer.parseInt(t.substring(i + 1, j)) - 1));
                i = j + 1;
            } else b.append(c);
        }
        return b.toString();
    }

    private static String arg(Object[] args, int i) {
        if (args == null || i < 0 || i >= args.length) return "";
        return args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
    }
}
