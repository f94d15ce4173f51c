// Stand-in for Patbox's Common Economy API (not the real library): a currency and how its values read.
package eu.pb4.common.economy.api;

import java.math.BigInteger;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public interface EconomyCurrency {
    Component name();

    Identifier id();

    EconomyProvider provider();

    String formatValue(BigInteger value, boolean precise);

    BigInteger parseValue(String value);

    default Component formatValueComponent(BigInteger value, boolean precise) { return Component.literal(formatValue(value, precise)); }
}
