package com.syviza.wbshop.econ

import java.math.BigInteger

import net.minecraft.resources.Identifier

internal val ID: Identifier = PointsEconomyProvider.locate("points")
private val MIN_INT_VALUE = BigInteger.valueOf(Int.MIN_VALUE.toLong())
private val MAX_INT_VALUE = BigInteger.valueOf(Int.MAX_VALUE.toLong())
fun BigInteger.clampToInt() = this.max(MIN_INT_VALUE).min(MAX_INT_VALUE).intValueExact()
