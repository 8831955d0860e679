package net.minecraft;

/** Stand-in for Minecraft's Registries: the two registries the mod fills. */
public final class class_7923 {
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>();
    public static final class_2378<class_3414> field_41172 = new class_2378<>();

    private class_7923() {}
}
