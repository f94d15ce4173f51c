// Stand-in for Minecraft (not the real game): a living entity; dying fires Fabric's AFTER_DEATH, as Fabric API does.
package net.minecraft.world.entity;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.world.damagesource.DamageSource;

public abstract class LivingEntity {
    public void die(DamageSource source) { ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source); }
}
