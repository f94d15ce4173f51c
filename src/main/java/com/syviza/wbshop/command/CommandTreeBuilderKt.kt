package com.syviza.wbshop.command

import com.mojang.brigadier.tree.CommandNode

fun <S> CommandNode<S>.buildTree(builder: CommandTreeBuilder<S>.() -> Unit): CommandTreeBuilder<S> =
    CommandTreeBuilder<S>(this).also(builder)
