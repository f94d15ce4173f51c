/*
 * Keeps a point balance as a BigInteger for the common economy API and reports each assignment to
 * registered watchers through an observable delegate. The can-increase and can-decrease methods
 * only describe a transaction with its resulting balance, and within this class setBalance is the
 * only writer of the balance. withdraw deducts a positive amount and turns it into a paper voucher
 * that stores that amount. CODEC persists the owner, name and balance, but not the watchers.
 */
package com.syviza.wbshop.econ

import com.mojang.authlib.GameProfile
import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder

import eu.pb4.common.economy.api.EconomyAccount
import eu.pb4.common.economy.api.EconomyCurrency
import eu.pb4.common.economy.api.EconomyProvider
import eu.pb4.common.economy.api.EconomyTransaction

import java.math.BigInteger
import java.util.UUID

import kotlin.properties.Delegates

import net.minecraft.core.UUIDUtil
import net.minecraft.core.component.DataComponents
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.Component
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.item.component.CustomData
import net.minecraft.world.item.component.ItemLore

class PointsAccount(
    val owner: UUID,
    val ownerName: String,
    balance: BigInteger = STARTING_BALANCE,
    internal val watchers : MutableSet<(PointsAccount, BigInteger, BigInteger) -> Unit> = mutableSetOf(),
) : EconomyAccount {
    constructor(owner: GameProfile, balance: BigInteger = STARTING_BALANCE) : this(owner.id(), owner.name(), balance)
    constructor(owner: ServerPlayer, balance: BigInteger = STARTING_BALANCE) : this(owner.gameProfile, balance)

    override fun name(): Component = Component.translatable("wbshop.economy.account.name", ownerName)
    override fun owner(): UUID = this.owner
    override fun id(): Identifier = ID
    override fun provider(): EconomyProvider = PointsEconomyProvider
    override fun currency(): EconomyCurrency = PointsCurrency

    /**
     * The callback runs after every assignment, even when the new value equals the old one, and
     * passes both values to each watcher in insertion order. The value given to the constructor
     * triggers no callback.
     */
    private var _balance: BigInteger by Delegates.observable(balance) { _, old, new -> watchers.updateAll(this, old, new) }
    override fun balance(): BigInteger = this._balance
    override fun setBalance(value: BigInteger) { this._balance = value }
    /**
     * Always succeeds and leaves the balance untouched. For a balance of 10 and a value of 5, it
     * reports a final balance of 15 and an amount of 5.
     */
    override fun canIncreaseBalance(value: BigInteger): EconomyTransaction =
        EconomyTransaction.Simple(
            true,
            Component.translatable(
                "wbshop.economy.account.add.success",
                this.currency().formatValue(value, false),
                this.name()
            ),
            this._balance + value,
            this._balance,
            value,
            this
        )
    /**
     * Succeeds only when the value is at most the balance. With a balance of 10, a value of 4
     * reports a final balance of 6 and an amount of -4. A value of 15 fails, keeps the final
     * balance at 10 and still reports an amount of -15.
     */
    override fun canDecreaseBalance(value: BigInteger): EconomyTransaction =
        (value <= this._balance).let {
            EconomyTransaction.Simple(
                it,
                Component.translatable(
                    if (it) "wbshop.economy.account.subtract.success"
                    else "wbshop.economy.account.subtract.failure.notEnoughPoints",
                    this.currency().formatValue(value, false),
                    this.name()
                ),
                this._balance - if (it) value else BigInteger.ZERO,
                this._balance,
                -value,
                this
            )
        }

    /**
     * Each call wraps the watcher in a fresh lambda, so registering the same two-argument function
     * twice makes it run twice. Returns whether the set grew.
     */
    fun watchBalance(watcher: (old: BigInteger, new: BigInteger) -> Unit) = watch { _, old, new -> watcher(old, new) }
    /**
     * The set rejects a second add of the same function instance, and the call then returns false.
     */
    fun watch(watcher: (acct: PointsAccount, old: BigInteger, new: BigInteger) -> Unit) = watchers.add(watcher)
    /**
     * The positive check comes first, so zero or negative amounts return null without touching the
     * balance. A failed deduction also returns null. The amount is stored as BigInteger's
     * two's-complement bytes under the wbshop_points key. The lore uses the single key only for
     * exactly one point, so 5 gives the plural key.
     */
    fun withdraw(amount: BigInteger): ItemStack? =
        if (amount > BigInteger.ZERO && this.decreaseBalance(amount).isSuccessful) ItemStack(Items.PAPER).also {
            it.set(DataComponents.CUSTOM_DATA, CustomData.of(CompoundTag().also { nbt -> nbt.putByteArray("wbshop_points", amount.toByteArray()) }))
            it.set(DataComponents.ITEM_NAME, Component.translatable("wbshop.item.point_voucher"))
            it.set(
                DataComponents.LORE,
                ItemLore(
                    listOf(
                        Component.translatable(
                            "wbshop.item.point_voucher.lore.${
                                if (amount != BigInteger.ONE) "plural" else "single"
                            }",
                            this.currency().formatValue(amount, false)
                        )
                    )
                )
            )
        } else null

    companion object {
        /**
         * Maps through the three-argument primary constructor, so a decoded account starts with an
         * empty watcher set. The balance is stored as the decimal string produced by POINTS_CODEC.
         */
        val CODEC: Codec<PointsAccount> = RecordCodecBuilder.create<PointsAccount> { instance ->
            instance.group(
                UUIDUtil.CODEC.fieldOf("owner").forGetter { it.owner },
                Codec.STRING.fieldOf("ownerName").forGetter(PointsAccount::ownerName),
                PointsCurrency.POINTS_CODEC.fieldOf("balance").forGetter(PointsAccount::balance),
            ).apply(instance, ::PointsAccount)
        }
        val STARTING_BALANCE = BigInteger.ZERO
        val ID: Identifier = PointsEconomyProvider.locate("points")
    }
}

/**
 * Calls each listener in the collection's iteration order, and an exception from one listener
 * stops the rest.
 */
fun Collection<(old: BigInteger, new: BigInteger) -> Unit>.updateAll(old: BigInteger, new: BigInteger) = forEach { it(old, new) }
/**
 * The three-argument form is the one the balance delegate uses to pass the account along with the
 * old and new values.
 */
fun Collection<(acct: PointsAccount, old: BigInteger, new: BigInteger) -> Unit>.updateAll(
    acct: PointsAccount,
    old: BigInteger,
    new: BigInteger
) = forEach { it(acct, old, new) }
