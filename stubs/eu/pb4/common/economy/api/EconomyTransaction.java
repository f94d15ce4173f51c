// Stand-in for Patbox's Common Economy API (not the real library): the outcome of a balance change.
package eu.pb4.common.economy.api;

import java.math.BigInteger;
import net.minecraft.network.chat.Component;

public interface EconomyTransaction {
    boolean isSuccessful();

    default boolean isFailure() { return !isSuccessful(); }

    Component message();

    BigInteger finalBalance();

    EconomyAccount account();

    record Simple(boolean isSuccessful, Component message, BigInteger finalBalance, BigInteger previousBalance,
                  BigInteger transactionAmount, EconomyAccount account) implements EconomyTransaction {
    }
}
