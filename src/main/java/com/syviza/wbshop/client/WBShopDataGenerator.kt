/*
 * Data generation entrypoint: creates one pack and registers the English language provider on it,
 * passing its constructor as the provider factory.
 */
package com.syviza.wbshop.client

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator

object WBShopDataGenerator : DataGeneratorEntrypoint {
	override fun onInitializeDataGenerator(
		dataGenerator: FabricDataGenerator
	) {
		val pack = dataGenerator.createPack()
		pack.addProvider(::WBShopEnglishProvider)
	}
}
