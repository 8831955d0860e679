package net.minecraft;

/** Stand-in for Minecraft's ParticleTypes: the three particles the mod sends. */
public final class class_2398 {
    public static final class_2398 field_23114 = new class_2398();
    public static final class_2398 field_11237 = new class_2398();
    public static final class_2398 field_11251 = new class_2398();

    private class_2398() {}
}
