// Stand-in for fabric-permissions-api (not the real library), as it decides with no permission provider
// installed: the default value, or the source's permission level.
package me.lucko.fabric.api.permissions.v0;

import java.util.function.Predicate;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.permissions.PermissionLevel;

public final class Permissions {
    public static Predicate<CommandSourceStack> require(String permission, boolean defaultValue) { return source -> check(source, permission, defaultValue); }
    public static Predicate<CommandSourceStack> require(String permission, PermissionLevel defaultRequiredLevel) { return source -> source.hasPermission(defaultRequiredLevel); }
    public static boolean check(CommandSourceStack source, String permission, boolean defaultValue) { return defaultValue; }
}
