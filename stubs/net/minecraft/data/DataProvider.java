// Stand-in for Minecraft (not the real game): writes one kind of generated data.
package net.minecraft.data;

import java.io.IOException;

public interface DataProvider {
    void run() throws IOException;
}
