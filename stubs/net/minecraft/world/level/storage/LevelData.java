// Stand-in for Minecraft (not the real game): where players spawn.
package net.minecraft.world.level.storage;

import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public interface LevelData {
    record RespawnData(GlobalPos globalPos) {
        public ResourceKey<Level> dimension() { return globalPos.dimension(); }
    }
}
