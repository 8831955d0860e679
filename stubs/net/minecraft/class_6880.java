package net.minecraft;

/** Stand-in for Minecraft's RegistryEntry: holds its value. */
public record class_6880<T>(T comp_349) {
}
