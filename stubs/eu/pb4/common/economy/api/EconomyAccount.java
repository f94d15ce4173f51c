// Stand-in for Patbox's Common Economy API (not the real library): one owner's balance in one currency;
// increase and decrease apply a transaction's final balance only when it succeeds.
package eu.pb4.common.economy.api;

import java.math.BigInteger;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public interface EconomyAccount {
    Component name();

    UUID owner();

    Identifier id();

    EconomyProvider provider();

    EconomyCurrency currency();

    BigInteger balance();

    void setBalance(BigInteger value);

    EconomyTransaction canIncreaseBalance(BigInteger value);

    EconomyTransaction canDecreaseBalance(BigInteger value);

    default Component formattedBalance() { return currency().formatValueComponent(balance(), false); }

    default EconomyTransaction increaseBalance(BigInteger value) { return apply(canIncreaseBalance(value)); }

    default EconomyTransaction decreaseBalance(BigInteger value) { return apply(canDecreaseBalance(value)); }

    private EconomyTransaction apply(EconomyTransaction transaction) {
        if (transaction.isSuccessful()) setBalance(transaction.finalBalance());
        return transaction;
    }

    default void setBalance(long value) { setBalance(BigInteger.valueOf(value)); }

    default EconomyTransaction increaseBalance(long value) { return increaseBalance(BigInteger.valueOf(value)); }

    default EconomyTransaction decreaseBalance(long value) { return decreaseBalance(BigInteger.valueOf(value)); }

    default EconomyTransaction canIncreaseBalance(long value) { return canIncreaseBalance(BigInteger.valueOf(value)); }

    default EconomyTransaction canDecreaseBalance(long value) { return canDecreaseBalance(BigInteger.valueOf(value)); }
}
