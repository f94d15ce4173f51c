// Stand-in for Fabric API (not the real library): where a mod's generated files go.
package net.fabricmc.fabric.api.datagen.v1;

import java.nio.file.Path;

public record FabricDataOutput(String modId, Path outputFolder) {
}
