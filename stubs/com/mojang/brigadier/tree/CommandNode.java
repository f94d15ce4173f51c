// Stand-in for Mojang's brigadier (not the real library): a literal or argument node of the command tree.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import java.util.*;
import java.util.function.Predicate;

/**
 * Literal and argument nodes share this one class, told apart by a null type, where brigadier has
 * separate subclasses.
 */
public class CommandNode<S> {
    private final String name;
    private final Predicate<S> requirement;
    private final ArgumentType<?> type;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private Command<S> command;

    public CommandNode(String name, Predicate<S> requirement, Command<S> command, ArgumentType<?> type) {
        this.name = name;
        this.requirement = requirement;
        this.command = command;
        this.type = type;
    }

    public String getName() { return name; }
    public Command<S> getCommand() { return command; }
    public ArgumentType<?> getType() { return type; }
    public Collection<CommandNode<S>> getChildren() { return children.values(); }
    public boolean canUse(S source) { return requirement.test(source); }

    public void addChild(CommandNode<S> node) {
        var old = children.putIfAbsent(node.name, node);
        if (old == null) return;
        if (node.command != null) old.command = node.command;
        node.children.values().forEach(old::addChild);
    }
}
