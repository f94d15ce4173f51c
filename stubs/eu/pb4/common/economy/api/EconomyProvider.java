// Stand-in for Patbox's Common Economy API (not the real library): a mod's economy, as other mods see it.
package eu.pb4.common.economy.api;

import com.mojang.authlib.GameProfile;
import java.util.Collection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public interface EconomyProvider {
    // The id it was registered under
    default String id() { return CommonEconomy.idOf(this); }

    Component name();

    EconomyAccount getAccount(MinecraftServer server, GameProfile profile, String accountId);

    Collection<? extends EconomyAccount> getAccounts(MinecraftServer server, GameProfile profile);

    String defaultAccount(MinecraftServer server, GameProfile profile, EconomyCurrency currency);

    EconomyCurrency getCurrency(MinecraftServer server, String currencyId);

    Collection<? extends EconomyCurrency> getCurrencies(MinecraftServer server);
}
