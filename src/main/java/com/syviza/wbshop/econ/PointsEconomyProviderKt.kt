@file:JvmName("PointsEconomyProviderKt")

package com.syviza.wbshop.econ

import eu.pb4.common.economy.api.EconomyProvider

import net.minecraft.resources.Identifier

fun EconomyProvider.locate(path: String): Identifier {
    return Identifier.fromNamespaceAndPath(id(), path)
}
