/*
 * Shows a 9x6 chest screen where a player places items to donate, and nothing is credited until
 * the screen is removed. At that point each non-empty slot is priced by the economy and checked
 * with canIncreaseBalance. If the check passes, the stack is taken out and its value added to the
 * player's account. The first refused stack ends the loop and returns every item still in the
 * container to the player. A final message reports the total credited. isCompleted makes the
 * donation run at most once and keeps the screen from reopening.
 */
package com.syviza.wbshop.gui

import com.syviza.wbshop.econ.economy
import com.syviza.wbshop.econ.pointsAccount

import eu.pb4.common.economy.api.EconomyTransaction
import eu.pb4.sgui.api.SguiUtils
import eu.pb4.sgui.api.gui.SimpleGui

import java.math.BigInteger

import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer
import net.minecraft.util.Prediction
import net.minecraft.world.SimpleContainer
import net.minecraft.world.inventory.MenuType
import net.minecraft.world.inventory.Slot

class DonateGui(player: ServerPlayer) : SimpleGui(MenuType.GENERIC_9x6, player, false) {
    /**
     * The container has one slot per screen cell, 6 × 9 = 54 for this menu type.
     */
    private val inventory = SimpleContainer(SguiUtils.getHeight(type) * SguiUtils.getWidth(type))
    var isCompleted: Boolean = false
        private set

    init {
        for (i in 0..<size) {
            // Each screen slot holds its item in the container slot with the same index, so
            // whatever the player places stays in inventory until the screen closes.
            setSlot(i, Slot(this.inventory, i, 0, 0))
        }

        setTitle(Component.translatable("wbshop.gui.donate.title"))
    }

    override fun open(): Boolean {
        // A completed screen has already been emptied and paid out, so it refuses to open again.
        return !isCompleted && super.open()
    }

    override fun onRemoved() {
        super.onRemoved()
        if (!isCompleted) {
            // The flag is set before any item is processed, so a second removal call does nothing.
            isCompleted = true

            var totalPaid = BigInteger.ZERO
            for (slot in 0..<inventory.containerSize) {
                val stack = inventory.getItem(slot)
                if (!stack.isEmpty) {
                    val stackValue = player.level().server.economy.valueOf(stack)


                    val transaction: EconomyTransaction = player.pointsAccount
                        .canIncreaseBalance(stackValue)
                    if (!transaction.isSuccessful) {
                        player.sendSystemMessage(transaction.message(), false)

                        // Give back everything that has not been donated yet
                        inventory.removeAllItems().forEach { element ->
                            player.inventory
                                .placeItemBackInInventory(element, Prediction.SERVER_ONLY)
                        }

                        player.sendSystemMessage(
                            Component.translatable("wbshop.economy.donate.failure"),
                            false
                        )

                        break
                    }

                    // The stack is taken out of the container before the credit, so it cannot also
                    // be given back.
                    inventory.removeItem(slot, stack.count)
                    player.pointsAccount.increaseBalance(stackValue)
                    totalPaid = totalPaid.add(stackValue)
                }
            }

            // Exactly one point picks the singular key, and any larger total picks the plural. For
            // example, stacks worth 2, 0 and 5 give 7, which uses the plural. A total of zero
            // sends no message.
            if (totalPaid > BigInteger.ZERO) {
                player.sendSystemMessage(
                    Component.translatable(
                        "wbshop.economy.donate.success." + (if (totalPaid == BigInteger.ONE) "single" else "plural"),
                        player.pointsAccount.currency().formatValue(totalPaid, false)
                    ),
                    false
                )
            }
        }
    }
}
