package net.minecraft;

/** Stand-in for Minecraft's DamageSource: not modelled. */
public final class class_1282 {
}
