/*
 * Exposes the points economy to the common economy API as one currency and one account per player.
 * Account and currency ids are matched against the paths of PointsAccount.ID and PointsCurrency's
 * id. Every lookup goes through the server's PointsEconomy, which creates a missing account on
 * demand.
 */
package com.syviza.wbshop.econ

import com.mojang.authlib.GameProfile

import eu.pb4.common.economy.api.EconomyCurrency
import eu.pb4.common.economy.api.EconomyProvider

import net.minecraft.network.chat.Component
import net.minecraft.resources.Identifier
import net.minecraft.server.MinecraftServer

object PointsEconomyProvider : EconomyProvider {
    override fun name(): Component = Component.translatable("wbshop.economy.name")

    override fun getAccount(server: MinecraftServer, profile: GameProfile, accountId: String): PointsAccount? {
        // An account id other than the points account's path gives null.
        return if (accountId == PointsAccount.ID.path) {
            server.economy.accountOf(profile)
        } else null
    }

    override fun getAccounts(server: MinecraftServer, profile: GameProfile): Collection<PointsAccount> {
        // Even this listing creates the player's account if they have none.
        return setOf(server.economy.accountOf(profile))
    }

    override fun defaultAccount(
        server: MinecraftServer,
        profile: GameProfile,
        currency: EconomyCurrency
    ): String? {
        // Only the points currency has a default account. Any other currency gives null.
        return if (currency == PointsCurrency) {
            PointsAccount.ID.path
        } else null
    }

    override fun getCurrency(server: MinecraftServer, currencyId: String): PointsCurrency? {
        return if (currencyId == PointsCurrency.id().path) {
            PointsCurrency
        } else null
    }

    override fun getCurrencies(server: MinecraftServer): Collection<PointsCurrency> {
        return listOf(PointsCurrency)
    }
}

fun EconomyProvider.locate(path: String): Identifier {
    // The identifier is placed in this provider's own id namespace.
    return Identifier.fromNamespaceAndPath(id(), path)
}
