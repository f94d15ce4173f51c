// Stand-in for Mojang's brigadier (not the real library): walks the command tree over an input and runs the reached command.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.HashMap;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", s -> true, null, null);

    public CommandNode<S> getRoot() { return root; }

    /**
     * Unlike brigadier's execute, there are no redirects or forks, and errors hold only a message,
     * not the input and cursor brigadier's exceptions carry.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        var reader = new StringReader(input);
        var args = new HashMap<String, Object>();
        var unknown = new CommandSyntaxException("Unknown or incomplete command: " + input);
        var node = root;
        while (reader.canRead()) {
            if (node != root) reader.skip();
            int start = reader.getCursor();
            String word = reader.readUnquotedString();
            CommandNode<S> next = null;
            var error = unknown;
            for (var c : node.getChildren())
                if (c.getType() == null && c.canUse(source) && c.getName().equals(word)) next = c;
            for (var c : node.getChildren()) {
                if (next != null || c.getType() == null || !c.canUse(source)) continue;
                reader.setCursor(start);
                try {
                    Object v = c.getType().parse(reader);
                    if (reader.canRead() && reader.getRemaining().charAt(0) != ' ')
                        throw new CommandSyntaxException("Incorrect argument for command: " + input);
                    args.put(c.getName(), v);
                    next = c;
                } catch (CommandSyntaxException e) { error = e; }
            }
            if (next == null) throw error;
            node = next;
        }
        if (node.getCommand() == null) throw unknown;
        return node.getCommand().run(new CommandContext<>(source, args));
    }
}
