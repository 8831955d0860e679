package net.minecraft;

/** Stand-in for Minecraft's Dilation: how much a cube grows. */
public record class_5605(float radius) {
}
