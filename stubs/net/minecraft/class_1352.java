package net.minecraft;

/** Stand-in for Minecraft's Goal: AI goals are accepted and do nothing. */
public abstract class class_1352 {
}
