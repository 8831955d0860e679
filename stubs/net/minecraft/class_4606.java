package net.minecraft;

/** Stand-in for Minecraft's EyesFeatureRenderer: an extra pass with its own render layer. */
public abstract class class_4606<T extends class_1297, M extends class_583<T>> {
    protected class_4606(class_3883<T, M> context) {}

    public abstract class_1921 method_23193();
}
