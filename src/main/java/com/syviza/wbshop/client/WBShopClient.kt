/*
 * Client entrypoint whose initialization hook runs no code.
 */
package com.syviza.wbshop.client

import net.fabricmc.api.ClientModInitializer

object WBShopClient : ClientModInitializer {
	override fun onInitializeClient() {

	}
}
