/*
 * Lets a Brigadier command tree be built with operators: unary plus attaches a node to the
 * builder's root, binary plus attaches and returns a child, and invoking a node opens a nested
 * builder rooted at it.
 */
package com.syviza.wbshop.command

import com.mojang.brigadier.tree.CommandNode

class CommandTreeBuilder<S>(val self: CommandNode<S>) {
    operator fun CommandNode<S>.unaryPlus() = this.apply { self.addChild(this) }
    operator fun CommandNode<S>.plus(child: CommandNode<S>) = child.apply { this@plus.addChild(this) }
    operator fun CommandNode<S>.invoke(builder: CommandTreeBuilder<S>.() -> Unit) { this.buildTree(builder) }
}

fun <S> CommandNode<S>.buildTree(builder: CommandTreeBuilder<S>.() -> Unit): CommandTreeBuilder<S> =
    CommandTreeBuilder<S>(this).also(builder)
