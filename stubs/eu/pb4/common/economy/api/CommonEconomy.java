// Stand-in for Patbox's Common Economy API (not the real library): the economy providers of all mods, by id.
package eu.pb4.common.economy.api;

import java.util.HashMap;
import java.util.Map;

public final class CommonEconomy {
    private static final Map<String, EconomyProvider> PROVIDERS = new HashMap<>();

    public static void register(String id, EconomyProvider provider) { PROVIDERS.put(id, provider); }
    static String idOf(EconomyProvider provider) { return PROVIDERS.entrySet().stream().filter(e -> e.getValue() == provider).map(Map.Entry::getKey).findFirst().orElseThrow(); }
}
