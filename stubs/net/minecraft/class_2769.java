package net.minecraft;

/** Stand-in for Minecraft's Property: a named block state property. */
public record class_2769<T extends Comparable<T>>(String name) {
    @Override
    public String toString() {
        return name;
    }
}
