// Stand-in for Minecraft (not the real game): named values (only byte arrays are used here).
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public final class CompoundTag {
    private final Map<String, byte[]> byteArrays = new HashMap<>();

    public void putByteArray(String key, byte[] value) { byteArrays.put(key, value.clone()); }
    public Optional<byte[]> getByteArray(String key) { return Optional.ofNullable(byteArrays.get(key)).map(byte[]::clone); }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        copy.byteArrays.putAll(byteArrays);
        return copy;
    }
}
