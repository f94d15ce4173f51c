// Stand-in for Mojang's DataFixerUpper (not the real library): marker for the JSON format, the only one supported.
package com.mojang.serialization;

public final class JsonOps {
    public static final JsonOps INSTANCE = new JsonOps();
}
