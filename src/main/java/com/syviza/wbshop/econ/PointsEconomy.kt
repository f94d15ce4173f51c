/*
 * Keeps every player's points account in the world's saved data, keyed by UUID, along with a
 * running total of all balances. The extension properties fetch this data from server storage and
 * look up a player's account. Every account that enters the map goes through keep, which adds its
 * balance to the total and registers a watcher. That watcher moves the total by each change, marks
 * the data for saving and tells the total watchers. The codec saves the accounts as a list, and
 * the constructor rebuilds the map from it.
 */
package com.syviza.wbshop.econ

import com.mojang.authlib.GameProfile
import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder
import com.syviza.wbshop.GlobalConfig
import com.syviza.wbshop.WBShop

import java.math.BigInteger
import java.util.UUID

import kotlin.jvm.optionals.getOrNull

import net.minecraft.core.component.DataComponents
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraft.util.datafix.DataFixTypes
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.saveddata.SavedData
import net.minecraft.world.level.saveddata.SavedDataType

val MinecraftServer.economy: PointsEconomy
    get() {
        // If the world has no economy yet, the factory in TYPE creates an empty one.
        return this.dataStorage.computeIfAbsent(PointsEconomy.TYPE)
    }

val ServerPlayer.pointsAccount: PointsAccount
    get() {
        return level().server.economy.accountOf(this)
    }

// The points of every player, saved with the world
class PointsEconomy(savedAccounts: List<PointsAccount> = listOf()) : SavedData() {
    val accounts: MutableMap<UUID, PointsAccount> = mutableMapOf()
    /**
     * This is the sum of all kept balances, and only keep and the account watchers change it.
     */
    var totalBalance: BigInteger = BigInteger.ZERO
        private set

    // Notified with the old and new total whenever any balance changes
    private val totalWatchers: MutableList<(old: BigInteger, new: BigInteger) -> Unit> = mutableListOf()
    fun watchTotal(watcher: (old: BigInteger, new: BigInteger) -> Unit): Boolean = totalWatchers.add(watcher)

    init {
        // Loaded accounts also go through keep, so they count toward the total and get watched,
        // but loading itself does not mark the data dirty.
        savedAccounts.forEach(::keep)
    }

    private fun keep(account: PointsAccount): PointsAccount {
        accounts[account.owner] = account
        totalBalance += account.balance()
        account.watch { _, old, new ->
            val oldTotal = totalBalance
            // Only the difference is applied. For example, a total of 100 with an account moving
            // from 30 to 50 becomes 100 - 30 + 50 = 120.
            totalBalance = oldTotal - old + new
            setDirty()
            totalWatchers.updateAll(oldTotal, totalBalance)
        }
        return account
    }

    fun accountOf(owner: UUID, ownerName: String): PointsAccount =
        accounts[owner] ?: keep(PointsAccount(owner, ownerName)).also { setDirty() }

    fun accountOf(owner: GameProfile): PointsAccount = accountOf(owner.id(), owner.name())
    fun accountOf(owner: ServerPlayer): PointsAccount = accountOf(owner.gameProfile)

    // A point voucher is worth its points, any other item its value from the global config; times the count
    fun valueOf(stack: ItemStack): BigInteger {
        // This is null when the stack has no custom data or the tag has no "wbshop_points" byte
        // array.
        val voucherPoints = stack.get(DataComponents.CUSTOM_DATA)?.copyTag()?.getByteArray("wbshop_points")?.getOrNull()
        // The bytes are read as a big-endian two's-complement number. If they are absent, the
        // configured value for the item type is used, and an item without a configured value is
        // worth zero.
        val value = voucherPoints?.let(::BigInteger) ?: GlobalConfig.instance.valueOf(stack.typeHolder()) ?: BigInteger.ZERO
        // For example, a value of 5 on a stack of 3 gives 15.
        return value * BigInteger.valueOf(stack.count.toLong())
    }

    companion object {
        val CODEC: Codec<PointsEconomy> = RecordCodecBuilder.create { instance ->
            instance.group(
                PointsAccount.CODEC.listOf().fieldOf("accounts").forGetter { it.accounts.values.toList() }
            ).apply(instance, ::PointsEconomy)
        }

        val TYPE: SavedDataType<PointsEconomy> =
            SavedDataType(WBShop.locate("economy"), { PointsEconomy() }, CODEC, DataFixTypes.LEVEL)
    }
}
