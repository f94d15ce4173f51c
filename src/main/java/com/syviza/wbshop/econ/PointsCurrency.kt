/*
 * Defines the points currency as whole numbers shown in plain decimal, with a string codec built
 * on the same format and parse pair, plus a helper that saturates a BigInteger into the Int range.
 */
package com.syviza.wbshop.econ

import com.mojang.serialization.Codec

import eu.pb4.common.economy.api.EconomyCurrency

import java.math.BigInteger

import net.minecraft.network.chat.Component
import net.minecraft.resources.Identifier

object PointsCurrency : EconomyCurrency {
    /**
     * Decoding goes through parseValue, so a non-numeric string raises BigInteger's
     * NumberFormatException, while 42 round-trips as "42".
     */
    val POINTS_CODEC = Codec.STRING.xmap(::parseValue) { v -> formatValue(v, true) }
    override fun name(): Component = Component.translatable("wbshop.economy.currency.name")
    override fun id(): Identifier = ID
    override fun provider(): PointsEconomyProvider = PointsEconomyProvider

    override fun formatValue(value: BigInteger, precise: Boolean): String = value.toString()
    override fun parseValue(value: String): BigInteger = BigInteger(value)
}

internal val ID: Identifier = PointsEconomyProvider.locate("points")
private val MIN_INT_VALUE = BigInteger.valueOf(Int.MIN_VALUE.toLong())
private val MAX_INT_VALUE = BigInteger.valueOf(Int.MAX_VALUE.toLong())
/**
 * Clamping first means intValueExact cannot throw: 3000000000 becomes 2147483647.
 */
fun BigInteger.clampToInt() = this.max(MIN_INT_VALUE).min(MAX_INT_VALUE).intValueExact()
