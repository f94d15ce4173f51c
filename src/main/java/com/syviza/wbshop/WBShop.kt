/*
 * Entry point of the mod. It registers the points economy provider and the commands, forces the
 * global config to load, sets up the border once the server has started, and charges players a
 * share of their points when they die.
 */
package com.syviza.wbshop

import com.syviza.wbshop.border.initBorder
import com.syviza.wbshop.command.WBShopCommands
import com.syviza.wbshop.econ.PointsEconomyProvider
import com.syviza.wbshop.econ.economy

import eu.pb4.common.economy.api.CommonEconomy

import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents
import net.minecraft.network.chat.Component
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerPlayer
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object WBShop : ModInitializer {
    override fun onInitialize() {
        CommonEconomy.register(MOD_ID, PointsEconomyProvider)

        CommandRegistrationCallback.EVENT.register(WBShopCommands)
        // Touching the companion runs its initializer, so global.json is created and parsed at mod
        // start rather than on first use.
        GlobalConfig.init()
        ServerLifecycleEvents.SERVER_STARTED.register { it.initBorder() }

        ServerLivingEntityEvents.AFTER_DEATH.register { entity, _ ->
            val player = entity as? ServerPlayer ?: return@register
            applyDeathCost(player)
        }
    }

    const val MOD_ID = "wbshop"
    internal val LOGGER: Logger = LoggerFactory.getLogger(MOD_ID)

    fun locate(path: String): Identifier {
        return Identifier.fromNamespaceAndPath(MOD_ID, path)
    }

    internal fun applyDeathCost(player: ServerPlayer) {
        val server = player.level().server
        val account = server.economy.accountOf(player)
        // The loss is the balance times deathCost, truncated toward zero by toLong. For example, a
        // balance of 1234 with deathCost 0.1 gives 123.4, so 123 points are lost.
        val pointsLost = (account.balance().toDouble() * server.wbshopWorldConfig.deathCost).toLong()

        val tx = account.decreaseBalance(pointsLost)

        // A declined decrease is only logged, and the player gets no message.
        if (tx.isFailure) {
            LOGGER.warn(
                "${player.plainTextName} died and should've lost $pointsLost points, " +
                    "but the transaction was declined. Details: ${tx.message().string}",
            )
        } else {
            player.sendSystemMessage(
                when (pointsLost) {
                    0L -> Component.translatable("wbshop.lostPointsToDeath.none")
                    1L -> Component.translatable("wbshop.lostPointsToDeath.single", pointsLost)
                    else -> Component.translatable("wbshop.lostPointsToDeath.plural", pointsLost)
                },
            )
        }
    }
}
