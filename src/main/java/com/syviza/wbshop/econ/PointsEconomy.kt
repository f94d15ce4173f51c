package com.syviza.wbshop.econ

import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer

val MinecraftServer.economy: PointsEconomy
    get() {
        return this.dataStorage.computeIfAbsent(PointsEconomy.TYPE)
    }

val ServerPlayer.pointsAccount: PointsAccount
    get() {
        return level().server.economy.accountOf(this)
    }
