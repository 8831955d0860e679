package net.minecraft;

/** Stand-in for Minecraft's Heightmap: only its type is used. */
public final class class_2902 {
    private class_2902() {}

    public enum class_2903 {
        field_13203
    }
}
