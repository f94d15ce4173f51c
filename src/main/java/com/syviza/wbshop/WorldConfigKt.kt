package com.syviza.wbshop

import net.minecraft.server.MinecraftServer

val MinecraftServer.wbshopWorldConfig: WorldConfig
    get() = this.dataStorage.computeIfAbsent(WorldConfig.TYPE)
