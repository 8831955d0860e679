package net.minecraft;

/** Stand-in for Minecraft's ActionResult: PASS lets the action go on. */
public enum class_1269 {
    field_5811
}
