package net.minecraft;

/** Stand-in for Minecraft's TrackedDataHandlerRegistry: a handler is the value's class. */
public final class class_2943 {
    public static final Class<Boolean> field_13323 = Boolean.class;

    private class_2943() {}
}
