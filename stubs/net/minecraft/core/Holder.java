// Stand-in for Minecraft (not the real game): a registered value and the tags bound to it.
package net.minecraft.core;

import java.util.Collection;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    Stream<TagKey<T>> tags();

    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;
        /**
         * Empty until bound; Minecraft throws on reading unbound tags.
         */
        private Set<TagKey<T>> tags = Set.of();

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() { return key; }

        @Override public T value() { return value; }

        @Override public Stream<TagKey<T>> tags() { return tags.stream(); }

        // Tags are bound from data packs when the server loads them
        public void bindTags(Collection<TagKey<T>> tags) { this.tags = Set.copyOf(tags); }
    }
}
