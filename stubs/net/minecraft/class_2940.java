package net.minecraft;

/** Stand-in for Minecraft's TrackedData: a key of the data tracker. */
public final class class_2940<T> {
}
