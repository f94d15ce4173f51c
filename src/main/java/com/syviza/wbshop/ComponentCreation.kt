/*
 * Concatenates a list of chat components into one mutable component, putting the separator (a
 * space by default) between neighbours, or nothing when it is null.
 */
package com.syviza.wbshop

import net.minecraft.network.chat.Component
import net.minecraft.network.chat.MutableComponent

fun List<Component>.join(separator: Component? = Component.literal(" ")): MutableComponent {
    var acc = Component.empty()
    forEachIndexed { index, component ->
        if (index != 0 && separator != null) {
            acc = acc.append(separator)
        }
        acc = acc.append(component)
    }
    return acc
}
