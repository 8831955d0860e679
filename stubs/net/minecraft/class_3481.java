package net.minecraft;

/** Stand-in for Minecraft's BlockTags: the three tags the mod reads. */
public final class class_3481 {
    public static final class_6862 field_16443 = new class_6862("minecraft:beds");
    public static final class_6862 field_17754 = new class_6862("field_17754");
    public static final class_6862 field_15504 = new class_6862("field_15504");

    private class_3481() {}
}
