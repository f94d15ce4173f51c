// Stand-in for Minecraft (not the real game): who runs a command; answers go to the player as messages.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionLevel;

public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) { this.player = player; }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public MinecraftServer getServer() { return player.getServer(); }
    public boolean hasPermission(PermissionLevel level) { return player.permissionLevel.compareTo(level) >= 0; }
    /**
     * broadcastToAdmins is ignored here, unlike Minecraft, which can also pass the message to
     * other operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) { player.sendSystemMessage(message.get()); }
    public void sendFailure(Component message) { player.sendSystemMessage(message); }
}
