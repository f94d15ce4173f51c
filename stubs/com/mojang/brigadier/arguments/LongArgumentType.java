// Stand-in for Mojang's brigadier (not the real library): a long argument with a minimum.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record LongArgumentType(long min) implements ArgumentType<Long> {
    public static LongArgumentType longArg() { return new LongArgumentType(Long.MIN_VALUE); }
    public static LongArgumentType longArg(long min) { return new LongArgumentType(min); }
    public static long getLong(CommandContext<?> ctx, String name) { return ctx.getArgument(name, Long.class); }

    public Long parse(StringReader reader) throws CommandSyntaxException {
        long v = reader.readLong();
        // Unlike brigadier, the cursor is not reset to the number's start before this throw.
        if (v < min) throw new CommandSyntaxException("Long must not be less than " + min + ", found " + v);
        return v;
    }
}
