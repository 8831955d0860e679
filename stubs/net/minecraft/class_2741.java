package net.minecraft;

/** Stand-in for Minecraft's Properties: the one the mod reads. */
public final class class_2741 {
    public static final class_2769<Boolean> field_12537 = new class_2769<>("open");

    private class_2741() {}
}
