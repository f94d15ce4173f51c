// Stand-in for Mojang's brigadier (not the real library): a double argument with bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record DoubleArgumentType(double min, double max) implements ArgumentType<Double> {
    public static DoubleArgumentType doubleArg(double min, double max) { return new DoubleArgumentType(min, max); }
    public static double getDouble(CommandContext<?> ctx, String name) { return ctx.getArgument(name, Double.class); }

    public Double parse(StringReader reader) throws CommandSyntaxException {
        double v = reader.readDouble();
        // Unlike brigadier, the cursor stays after the number rather than going back to its start.
        if (v < min) throw new CommandSyntaxException("Double must not be less than " + min + ", found " + v);
        if (v > max) throw new CommandSyntaxException("Double must not be more than " + max + ", found " + v);
        return v;
    }
}
