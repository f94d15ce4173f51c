// Stand-in for Minecraft (not the real game): the operator permission levels, lowest first.
package net.minecraft.server.permissions;

public enum PermissionLevel {
    ALL, MODERATORS, GAMEMASTERS, ADMINS, OWNERS
}
