// Stand-in for Minecraft (not the real game): the key of a tag, written "#namespace:path" in data files.
package net.minecraft.tags;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, Identifier location) {
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) { return new TagKey<>(registry, location); }

    public static <T> Codec<TagKey<T>> hashedCodec(ResourceKey<? extends Registry<T>> registry) {
        return Codec.STRING.comapFlatMap(s -> {
            if (!s.startsWith("#")) return DataResult.error(() -> "Not a tag id: " + s);
            try {
                return DataResult.success(create(registry, Identifier.parse(s.substring(1))));
            } catch (IllegalArgumentException e) {
                return DataResult.error(e::getMessage);
            }
        }, tag -> "#" + tag.location());
    }
}
