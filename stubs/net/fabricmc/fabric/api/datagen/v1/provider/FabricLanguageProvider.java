// Stand-in for Fabric API (not the real library): writes assets/<modid>/lang/<language>.json from the
// translations a subclass adds; a key added twice is an error.
package net.fabricmc.fabric.api.datagen.v1.provider;

import com.google.gson.GsonBuilder;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.TreeMap;
import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.minecraft.data.DataProvider;

public abstract class FabricLanguageProvider implements DataProvider {
    private final FabricDataOutput output;
    private final String languageCode;

    protected FabricLanguageProvider(FabricDataOutput output) { this(output, "en_us"); }

    protected FabricLanguageProvider(FabricDataOutput output, String languageCode) {
        this.output = output;
        this.languageCode = languageCode;
    }

    public abstract void generateTranslations(TranslationBuilder translationBuilder);

    @Override
    public void run() throws IOException {
        TreeMap<String, String> translations = new TreeMap<>();
        generateTranslations((key, value) -> { if (translations.put(key, value) != null) throw new RuntimeException("Existing translation key found - " + key); });
        Path file = output.outputFolder().resolve("assets/" + output.modId() + "/lang/" + languageCode + ".json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(translations));
    }

    @FunctionalInterface
    public interface TranslationBuilder {
        /**
         * Only the string form exists here; Fabric's TranslationBuilder also has add overloads for
         * items, blocks and other game objects.
         */
        void add(String translationKey, String value);
    }
}
