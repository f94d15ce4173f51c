@file:JvmName("ConfigKt")

package com.syviza.wbshop

import net.minecraft.server.MinecraftServer

val MinecraftServer.wbshopConfig: Config
    get() = dataStorage.computeIfAbsent(Config.TYPE)
