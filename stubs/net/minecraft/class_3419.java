package net.minecraft;

/** Stand-in for Minecraft's SoundCategory: the categories the mod plays in. */
public enum class_3419 {
    field_15245, field_15250, field_15251, field_15253, field_15256
}
