package net.minecraft;

/** Stand-in for Minecraft's MatrixStack: only the scale is kept. */
public final class class_4587 {
    private float scaleX = 1;
    private float scaleY = 1;
    private float scaleZ = 1;

    public void method_22905(float x, float y, float z) {
        scaleX *= x;
        scaleY *= y;
        scaleZ *= z;
    }

    @Override
    public String toString() {
        return scaleX + " " + scaleY + " " + scaleZ;
    }
}
