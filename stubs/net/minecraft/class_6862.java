package net.minecraft;

/** Stand-in for Minecraft's TagKey: a tag id; blocks list the tags they are in. */
public record class_6862(String id) {
}
