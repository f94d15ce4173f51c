// Stand-in for Mojang's brigadier (not the real library): a cursor over a command string.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }
    public String getString() { return string; }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public boolean canRead() { return cursor < string.length(); }
    public String getRemaining() { return string.substring(cursor); }
    public void skip() { cursor++; }

    /**
     * Stops only at a space, unlike brigadier, which stops at any character outside 0-9, A-Z, a-z,
     * _, -, . and +.
     */
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && string.charAt(cursor) != ' ') cursor++;
        return string.substring(start, cursor);
    }

    public long readLong() throws CommandSyntaxException {
        int start = cursor;
        try { return Long.parseLong(readUnquotedString()); }
        catch (NumberFormatException e) { cursor = start; throw new CommandSyntaxException("Expected long"); }
    }

    public double readDouble() throws CommandSyntaxException {
        int start = cursor;
        try { return Double.parseDouble(readUnquotedString()); }
        catch (NumberFormatException e) { cursor = start; throw new CommandSyntaxException("Expected double"); }
    }
}
