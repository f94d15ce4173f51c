// Stand-in for Fabric API (not the real library): collects a mod's data providers and runs them.
package net.fabricmc.fabric.api.datagen.v1;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.data.DataProvider;

public final class FabricDataGenerator {
    private final FabricDataOutput output;
    private final List<DataProvider> providers = new ArrayList<>();

    public FabricDataGenerator(String modId, Path outputFolder) { output = new FabricDataOutput(modId, outputFolder); }
    public Pack createPack() { return new Pack(); }
    /**
     * Runs providers in turn, without the futures and output cache Minecraft's data generator
     * uses.
     */
    public void run() throws IOException { for (DataProvider provider : providers) provider.run(); }

    public final class Pack {
        public <T extends DataProvider> T addProvider(Factory<T> factory) {
            T provider = factory.create(output);
            providers.add(provider);
            return provider;
        }

        public interface Factory<T extends DataProvider> {
            T create(FabricDataOutput output);
        }
    }
}
