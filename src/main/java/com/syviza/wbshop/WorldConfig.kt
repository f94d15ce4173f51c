/*
 * Holds per-world shop settings as saved data encoded through a codec. Every assignment marks it
 * dirty for saving, and assigning the border function or point divisor also runs each registered
 * watcher, which lives only in memory. The extension property loads the instance from server
 * storage or creates it with defaults.
 */
package com.syviza.wbshop

import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder
import com.syviza.wbshop.border.BorderFunction
import kotlin.properties.Delegates.observable
import net.minecraft.server.MinecraftServer
import net.minecraft.util.datafix.DataFixTypes
import net.minecraft.world.level.saveddata.SavedData
import net.minecraft.world.level.saveddata.SavedDataType

/**
 * Constructor arguments become the initial delegate values, so building from decoded data runs no
 * callbacks and leaves the data clean.
 */
class WorldConfig(borderFunction: BorderFunction = BorderFunction("max(sqrt(points),3)")!!, pointDivisor: Long = 1, deathCost: Double = 0.1, firstLogin: Boolean = true) : SavedData() {
    /**
     * The callback runs on every assignment, even of an equal value, so watchers may fire without
     * a real change.
     */
    var borderFunction by observable(borderFunction) { _, _, _ ->
        setDirty()
        borderSettingWatchers.forEach { it() }
    }
    var pointDivisor by observable(pointDivisor) { _, _, _ ->
        setDirty()
        borderSettingWatchers.forEach { it() }
    }
    var deathCost by observable(deathCost) { _, _, _ ->
        setDirty()
    }
    var firstLogin by observable(firstLogin) { _, _, _ ->
        setDirty()
    }

    // Notified whenever the border function or the point divisor changes
    private val borderSettingWatchers: MutableList<() -> Unit> = mutableListOf()
    fun watchBorderSettings(watcher: () -> Unit): Boolean = borderSettingWatchers.add(watcher)
    fun unwatchBorderSettings(watcher: () -> Unit): Boolean = borderSettingWatchers.remove(watcher)

    companion object {
        // Fields go to the constructor by position, so their order here must match its parameter
        // order.
        val CODEC: Codec<WorldConfig> = RecordCodecBuilder.create { instance ->
            instance.group(
                BorderFunction.CODEC.fieldOf("borderFunction").forGetter(WorldConfig::borderFunction),
                Codec.LONG.fieldOf("pointDivisor").forGetter(WorldConfig::pointDivisor),
                Codec.DOUBLE.fieldOf("deathCost").forGetter(WorldConfig::deathCost),
                Codec.BOOL.fieldOf("firstLogin").forGetter(WorldConfig::firstLogin)
            ).apply(instance, ::WorldConfig)
        }

        val TYPE: SavedDataType<WorldConfig> =
            SavedDataType(WBShop.locate("config"), { WorldConfig() }, CODEC, DataFixTypes.LEVEL)
    }
}

val MinecraftServer.wbshopWorldConfig: WorldConfig
    get() = this.dataStorage.computeIfAbsent(WorldConfig.TYPE)
