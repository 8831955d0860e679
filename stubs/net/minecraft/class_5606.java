package net.minecraft;

/** Stand-in for Minecraft's ModelPartBuilder: cubes are accepted; nothing is drawn. */
public final class class_5606 {
    public static class_5606 method_32108() {
        return new class_5606();
    }

    public class_5606 method_32101(int u, int v) {
        return this;
    }

    /**
     * Ignores the cube and dilation; Minecraft's builder records the cuboid for baking.
     */
    public class_5606 method_32098(float x, float y, float z, float sizeX, float sizeY, float sizeZ, class_5605 dilation) {
        return this;
    }

    public class_5606 method_32096() {
        return this;
    }

    public class_5606 method_32106(boolean mirror) {
        return this;
    }
}
