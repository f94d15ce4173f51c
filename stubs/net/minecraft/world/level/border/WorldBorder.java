// Stand-in for Minecraft (not the real game): a world border's centre and size.
package net.minecraft.world.level.border;

public class WorldBorder {
    private double centerX;
    private double centerZ;
    private double size = 5.9999968E7;

    public void setCenter(double x, double z) {
        centerX = x;
        centerZ = z;
    }

    public double getCenterX() { return centerX; }
    public double getCenterZ() { return centerZ; }
    public double getSize() { return size; }
    public void setSize(double size) { this.size = size; }
}
