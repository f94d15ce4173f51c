/*
 * Produces the mod's English (en_us) language file during Fabric data generation.
 * generateTranslations passes the builder into a LanguageBuilder block in which each then(...)
 * opens a group under a key part, starting from WBShop.MOD_ID, and each "key" means "text" line
 * adds an entry inside the groups around it. Most texts are fixed here, but the function and
 * variable descriptions are read from BorderFunction's lists when datagen runs, so they follow
 * whatever those lists hold then. Each %s is filled from the message's arguments in order, and %%
 * prints one percent sign.
 */
package com.syviza.wbshop.client

import com.syviza.wbshop.WBShop
import com.syviza.wbshop.border.BorderFunction
import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput
import net.fabricmc.fabric.api.datagen.v1.provider.FabricLanguageProvider

// English texts of every translation key the mod uses
class WBShopEnglishProvider(output: FabricDataOutput) : FabricLanguageProvider(output, "en_us") {
	override fun generateTranslations(translationBuilder: TranslationBuilder) {
		LanguageBuilder(translationBuilder) {
			then(WBShop.MOD_ID) {
				// There are separate keys for no points, one point and several points, because the
				// English wording differs beyond the number; %s takes the amount.
				then("lostPointsToDeath") {
					"none" means "You died, but had no points to lose."
					"single" means "You died and lost %s point."
					"plural" means "You died and lost %s points."
				}
				then("economy") {
					"name" means "WBShop"
					"currency.name" means "Points"
					then("account") {
						"name" means "%s's points"
						"add.success" means "Added %s points to %s."
						"subtract.success" means "Removed %s points from %s."
						"subtract.failure.notEnoughPoints" means "Can't remove %s points from %s: not enough points."
					}
					"donate.failure" means "The rest of your donation was given back."
					"donate.success.single" means "You donated items worth %s point."
					"donate.success.plural" means "You donated items worth %s points."
				}
				"gui.donate.title" means "Donate items for points"
				then("item.point_voucher") {
					means("Point Voucher")
					"lore.single" means "Worth %s point"
					"lore.plural" means "Worth %s points"
				}
				then("function") {
					"header" means "Functions (hover for details):"
					then("descriptions") {
						// Custom functions are keyed by their name property, and built-in
						// functions and variables by the name string of each pair.
						BorderFunction.customFunctions.forEach { (function, description) -> function.name means description }
						BorderFunction.builtinFunctions.forEach { (name, description) -> name means description }
					}
				}
				then("variable") {
					"header" means "Variables (hover for details):"
					then("descriptions") {
						BorderFunction.variables.forEach { (name, description) -> name means description }
					}
				}
				then("command") {
					"help" means "WBShop commands: /wbshop pay <players> <amount>, /wbshop points <players> [query|balance|add|remove|set <amount>], /wbshop config get|set <setting> [value]"
					"balance.single" means "You have %s point."
					"balance.plural" means "You have %s points."
					then("withdraw") {
						"help" means "Usage: /withdraw <amount> or /withdraw all: turns your points into a voucher."
						"failure.zero" means "You have no points to withdraw."
						"failure.unknown" means "The points could not be withdrawn."
						"success.single" means "Withdrew %s point as a voucher."
						"success.plural" means "Withdrew %s points as a voucher."
					}
					then("pay") {
						then("failure") {
							"noPayees" means "Name the players to pay."
							"nothingNobody" means "Name the players to pay and the amount."
							"bulkDisallowed" means "You may not pay several players at once."
							"missingAmount" means "Name the amount to pay."
							"notEnoughPoints" means "You have %s points, but paying %s points needs %s more."
							"payeeCannotAccept" means "These players can't accept the payment:"
						}
						"success.single" means "Paid %s %s points. You have %s points left."
						"success.multiple" means "Paid %s points to each of %s players (%s points). You have %s points left."
					}
					then("points") {
						"query.failure.noTargets" means "Name the players whose points to show."
						"query.failure.targetsNotFound" means "No such players."
						"query.success.balance" means "%s has %s points."
						"set.failure.noTargets" means "Name the players whose points to set."
						"set.failure.targetsNotFound" means "Name the amount to set."
						"set.success" means "Set the points of %s players to %s."
						"modify.failure.noTargets" means "Name the players whose points to change."
						"modify.failure.noAmount" means "Name the amount of points."
						"add.failure.cannotAccept" means "These players can't receive the points:"
						"add.success" means "Added %s points to %s players."
						"remove.failure.cannotAccept" means "These players don't have enough points:"
						"remove.success" means "Removed %s points from %s players."
					}
					then("baltop") {
						"entry" means "%s. %s: %s"
						"success.empty" means "Nobody has any points yet."
					}
					then("config") {
						"help" means "Usage: /wbshop config get|set <borderFunction|pointDivisor|deathCost> [value]"
						then("get") {
							"help" means "Usage: /wbshop config get <borderFunction|pointDivisor|deathCost>"
							"borderFunction" means "Border function: %s"
							"pointDivisor" means "Point divisor: %s"
							"deathCost" means "Death cost: %s%%"
						}
						then("set") {
							"help" means "Usage: /wbshop config set <borderFunction|pointDivisor|deathCost> <value>"
							then("borderFunction") {
								"help" means "Usage: /wbshop config set borderFunction <expression>\n%s"
								"success" means "Border function set to %s."
								"failure.invalid" means "Invalid border function: %s"
							}
							"pointDivisor.help" means "Usage: /wbshop config set pointDivisor <divisor>: the total points are divided by it before the border function."
							"pointDivisor.success" means "Point divisor set to %s."
							"deathCost.help" means "Usage: /wbshop config set deathCost <percent>: the share of their points that players lose when they die."
							"deathCost.success" means "Death cost set to %s%%."
						}
					}
				}
			}
		}
	}
}
