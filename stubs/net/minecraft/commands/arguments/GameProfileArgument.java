// Stand-in for Minecraft (not the real game): a player name, or @a for every player online.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Collection;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;

public class GameProfileArgument implements ArgumentType<String> {
    public static GameProfileArgument gameProfile() { return new GameProfileArgument(); }

    public static Collection<NameAndId> getGameProfiles(CommandContext<CommandSourceStack> ctx, String name)
            throws CommandSyntaxException {
        // Only @a or an exact online name resolves here, unlike Minecraft, which also takes other
        // selectors such as @p.
        String selector = ctx.getArgument(name, String.class);
        var online = ctx.getSource().getServer().getPlayers();
        if (selector.equals("@a")) return online.stream().map(p -> new NameAndId(p.getGameProfile())).toList();
        for (ServerPlayer player : online) { if (player.getGameProfile().name().equals(selector)) return List.of(new NameAndId(player.getGameProfile())); }
        throw new CommandSyntaxException("Unknown player");
    }

    @Override public String parse(StringReader reader) { return reader.readUnquotedString(); }
}
