/*
 * Builds dotted translation keys by nesting: each Node prefixes its key part onto keys added
 * inside it and forwards them to its parent, until Head passes the full key to the Fabric
 * translation builder.
 */
package com.syviza.wbshop.client

import net.fabricmc.fabric.api.datagen.v1.provider.FabricLanguageProvider

// Nested builder that joins key parts with "." before passing them up to the base translation builder
sealed interface LanguageBuilder {
	fun addTranslation(keyPart: String, value: String)

	fun then(keyPart: String, then: Node.() -> Unit) {
		// For example, then("item") { "shop" means "Shop" } stores the key "item.shop".
		Node(this, keyPart).apply(then)
	}

	class Head(private val baseBuilder: FabricLanguageProvider.TranslationBuilder) :
		LanguageBuilder {
		override fun addTranslation(keyPart: String, value: String) {
			baseBuilder.add(keyPart, value)
		}
	}

	class Node(private val parent: LanguageBuilder, private val keyPart: String) : LanguageBuilder {
		infix fun String.means(translation: String) {
			addTranslation(this, translation)
		}

		fun means(translation: String) {
			// Registers this node's own key, with no suffix added.
			addSelfTranslation(translation)
		}

		override fun addTranslation(keyPart: String, value: String) =
			parent.addTranslation("${this.keyPart}.$keyPart", value)

		fun addSelfTranslation(value: String) = parent.addTranslation(this.keyPart, value)
	}

	companion object {
		inline operator fun invoke(
			builder: FabricLanguageProvider.TranslationBuilder,
			then: LanguageBuilder.() -> Unit
		): Head {
			val head = Head(builder)
			// Runs the block against the head before returning it.
			then(head)
			return head
		}
	}
}
