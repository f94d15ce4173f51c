// Stand-in for Minecraft (not the real game): what killed or hurt an entity.
package net.minecraft.world.damagesource;

public record DamageSource(String msgId) {
}
