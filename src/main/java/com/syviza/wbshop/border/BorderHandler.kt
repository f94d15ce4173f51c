/*
 * Ties the world border size to the economy. initBorder registers watchers so that any change in
 * total balance or border settings recomputes the size. On first login it also centers the border
 * on the respawn point, then applies the current size.
 */
package com.syviza.wbshop.border

import com.syviza.wbshop.econ.economy
import com.syviza.wbshop.wbshopWorldConfig
import java.math.BigInteger
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.phys.Vec3

fun MinecraftServer.initBorder() {
    economy.watchTotal { _, _ -> updateBorder() }
    wbshopWorldConfig.watchBorderSettings { updateBorder() }
    if (wbshopWorldConfig.firstLogin) {
        val initialBorderCenter = Vec3.atCenterOf(respawnData.globalPos().pos())
        getLevel(respawnData.dimension())?.worldBorder?.setCenter(initialBorderCenter.x, initialBorderCenter.z)

        wbshopWorldConfig.firstLogin = false
    }
    updateBorder()
}

fun MinecraftServer.updateBorder() {
    val borderFunction = wbshopWorldConfig.borderFunction
    val totalBalance = economy.totalBalance
    // Integer division drops the remainder, so a balance of 25 with divisor 10 gives 2 points.
    val points = totalBalance.divide(BigInteger.valueOf(wbshopWorldConfig.pointDivisor))
    borderFunction(points.toDouble())?.also { size ->
        allLevels.map(ServerLevel::getWorldBorder).forEach { it.size = size }
    }
}
