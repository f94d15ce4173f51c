// Stand-in for Fabric API (not the real library): the "fabric-datagen" entrypoint of a mod.
package net.fabricmc.fabric.api.datagen.v1;

public interface DataGeneratorEntrypoint {
    void onInitializeDataGenerator(FabricDataGenerator dataGenerator);
}
