/*
 * Keeps the mod's border and death settings as per-server saved data, written through a codec and
 * marked dirty on every change. Changing the border function or point divisor also runs each
 * registered watcher, in the order added, so listeners can recompute the border. The server
 * extension loads the data from storage or creates it with defaults.
 */
package com.syviza.wbshop

import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder
import com.syviza.wbshop.border.BorderFunction
import net.minecraft.server.MinecraftServer
import net.minecraft.util.datafix.DataFixTypes
import net.minecraft.world.level.saveddata.SavedData
import net.minecraft.world.level.saveddata.SavedDataType
import kotlin.properties.Delegates

/**
 * These defaults apply when no saved file exists, because TYPE builds a fresh instance with no
 * arguments.
 */
class Config(
    borderFunction: BorderFunction = BorderFunction("max(sqrt(points),3)")!!,
    pointDivisor: Long = 1,
    deathCost: Double = 0.1,
    firstLogin: Boolean = true,
) : SavedData() {

    var borderFunction by Delegates.observable(borderFunction) { _, _, _ ->
        setDirty()
        // Runs even when the new value equals the old one.
        borderSettingWatchers.forEach { it() }
    }
    var pointDivisor by Delegates.observable(pointDivisor) { _, _, _ ->
        setDirty()
        borderSettingWatchers.forEach { it() }
    }
    /**
     * Changing these only marks the data dirty and does not notify watchers.
     */
    var deathCost by Delegates.observable(deathCost) { _, _, _ -> setDirty() }
    var firstLogin by Delegates.observable(firstLogin) { _, _, _ -> setDirty() }

    // Notified whenever a setting that affects the border changes
    private val borderSettingWatchers = mutableListOf<() -> Unit>()

    fun watchBorderSettings(watcher: () -> Unit) = borderSettingWatchers.add(watcher)
    /**
     * Removal matches by lambda identity, so callers must pass the same instance they added.
     */
    fun unwatchBorderSettings(watcher: () -> Unit) = borderSettingWatchers.remove(watcher)

    companion object {
        val CODEC: Codec<Config> = RecordCodecBuilder.create {
            // The field order here must match the constructor's parameter order.
            it.group(
                BorderFunction.CODEC.fieldOf("borderFunction").forGetter(Config::borderFunction),
                Codec.LONG.fieldOf("pointDivisor").forGetter(Config::pointDivisor),
                Codec.DOUBLE.fieldOf("deathCost").forGetter(Config::deathCost),
                Codec.BOOL.fieldOf("firstLogin").forGetter(Config::firstLogin),
            ).apply(it, ::Config)
        }

        val TYPE = SavedDataType(
            WBShop.locate("config"),
            ::Config,
            CODEC,
            DataFixTypes.LEVEL
        )
    }
}

val MinecraftServer.wbshopConfig: Config
    get() = dataStorage.computeIfAbsent(Config.TYPE)
