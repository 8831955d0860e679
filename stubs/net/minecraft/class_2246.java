package net.minecraft;

/** Stand-in for Minecraft's Blocks: the vanilla blocks the mod names. */
public final class class_2246 {
    public static final class_2248 field_10124 = new class_2248("minecraft:air", false, false);
    public static final class_2248 field_10034 = new class_2248("minecraft:chest", false, true);
    public static final class_2248 field_10380 = new class_2248("minecraft:trapped_chest", false, true);
    public static final class_2248 field_16328 = new class_2248("minecraft:barrel", true, true);

    private class_2246() {}
}
