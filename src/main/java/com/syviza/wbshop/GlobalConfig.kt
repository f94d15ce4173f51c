/*
 * Holds point values per item and per item tag, read from global.json in the Fabric config
 * directory. When the companion is first initialised, a missing file is created and filled with an
 * empty config, and then parsed through CODEC. reload() parses it again. CODEC stores items and
 * tags in one map keyed by Either, and the secondary constructor splits that map back into the two
 * typed maps.
 */
package com.syviza.wbshop

import com.google.gson.stream.JsonWriter
import com.mojang.datafixers.util.Either
import com.mojang.serialization.Codec
import com.mojang.serialization.JsonOps
import com.mojang.serialization.codecs.RecordCodecBuilder
import com.syviza.wbshop.econ.PointsCurrency

import java.io.File
import java.io.IOException
import java.math.BigInteger
import java.util.Comparator

import net.fabricmc.loader.api.FabricLoader
import net.minecraft.core.Holder
import net.minecraft.core.registries.Registries
import net.minecraft.tags.TagKey
import net.minecraft.util.GsonHelper
import net.minecraft.world.item.Item

import org.apache.commons.io.FileUtils

data class GlobalConfig(
    val itemValues: Map<Holder<Item>, BigInteger> = mapOf(),
    val tagValues: Map<TagKey<Item>, BigInteger> = mapOf(),
) {
    constructor(allValues: Map<Either<Holder<Item>, TagKey<Item>>, BigInteger>) : this(itemsOf(allValues), tagsOf(allValues))

    /**
     * A direct item entry wins. Otherwise the highest value among the item's tags is used, so tags
     * worth 5 and 8 give 8. With no match the result is null.
     */
    fun valueOf(itemType: Holder<Item>): BigInteger? = itemValues[itemType] ?: (itemType.tags().map { tagValues[it] }.filter { it != null }.sorted(Comparator.naturalOrder<BigInteger?>().reversed()).findFirst().orElse(null))

    companion object {
        val CODEC: Codec<GlobalConfig> = RecordCodecBuilder.create { inst ->
            inst.group(
                Codec.unboundedMap(
                    Codec.either(Item.CODEC, TagKey.hashedCodec(Registries.ITEM)),
                    PointsCurrency.POINTS_CODEC,
                ).fieldOf("itemValues").forGetter {
                    // Merges both maps into one Either-keyed map, so items and tags are written
                    // together under the single "itemValues" field.
                    buildMap<Either<Holder<Item>, TagKey<Item>>, BigInteger> {
                        it.itemValues.forEach { (item, value) -> put(Either.left(item), value) }
                        it.tagValues.forEach { (tag, value) -> put(Either.right(tag), value) }
                    }
                },
            ).apply(inst, ::GlobalConfig)
        }
        val FILE: File = FabricLoader.getInstance().configDir.resolve(WBShop.MOD_ID, "global.json").toFile()
        // Runs once, on first access to the companion. The default config is saved before load()
        // because parsing an empty file would fail.
        var instance = run {
            if (!FILE.exists()) {
                FileUtils.createParentDirectories(FILE)
                FILE.createNewFile()
                // The config is passed explicitly here, because save's default argument reads
                // instance, which is not assigned yet.
                save(GlobalConfig())
            }
            load()
        }
            private set

        fun reload() {
            // If load() throws, the assignment never happens and the previous instance stays in
            // use.
            instance = load()
        }

        // This is here so that the static initializer actually runs
        fun init() {
        }

        private fun itemsOf(all: Map<Either<Holder<Item>, TagKey<Item>>, BigInteger>) = buildMap<Holder<Item>, BigInteger> {
            all.forEach { (either, value) -> either.ifLeft { put(it, value) } }
        }

        private fun tagsOf(all: Map<Either<Holder<Item>, TagKey<Item>>, BigInteger>) = buildMap<TagKey<Item>, BigInteger> {
            all.forEach { (either, value) -> either.ifRight { put(it, value) } }
        }

        // orThrow turns any decode error into an exception rather than a partial config.
        private fun load(): GlobalConfig = FILE.reader().use { reader ->
            CODEC.parse(JsonOps.INSTANCE, GsonHelper.parse(reader)).orThrow
        }

        private fun save(config: GlobalConfig = instance, file: File = FILE) {
            val jsonTree = CODEC.encodeStart(JsonOps.INSTANCE, config).getOrThrow {
                IOException("Can't serialize the base global config for ${WBShop.MOD_ID}. Reason: $it")
            }
            file.writer().use {
                val writer = JsonWriter(it)
                writer.setIndent("  ")
                // Keys are written in natural order, so the file's layout stays stable across
                // saves.
                GsonHelper.writeValue(writer, jsonTree, Comparator.naturalOrder())
            }
        }
    }
}
