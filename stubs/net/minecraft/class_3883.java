package net.minecraft;

/** Stand-in for Minecraft's FeatureRendererContext: the renderer that features belong to. */
public interface class_3883<T extends class_1297, M extends class_583<T>> {
}
