package net.minecraft;

/** Stand-in for Minecraft's MathHelper: the float helpers the models use. */
public final class class_3532 {
    private class_3532() {}

    public static float method_15363(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Exact Math.sin and Math.cos here, unlike Minecraft's table lookup.
     */
    public static float method_15374(float value) {
        return (float) Math.sin(value);
    }

    public static float method_15362(float value) {
        return (float) Math.cos(value);
    }

    public static float method_15379(float value) {
        return Math.abs(value);
    }

    public static float method_15355(float value) {
        return (float) Math.sqrt(value);
    }
}
