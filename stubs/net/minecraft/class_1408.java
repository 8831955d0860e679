package net.minecraft;

/** Stand-in for Minecraft's EntityNavigation: pathing is not rebuilt. */
public final class class_1408 {
    public void method_6340() {}
}
