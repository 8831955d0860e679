package net.minecraft;

/** Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays, named by their fields. */
public final class class_3417 {
    public static final class_3414 field_14562 = vanilla("field_14562");
    public static final class_3414 field_15057 = vanilla("field_15057");
    public static final class_3414 field_15174 = vanilla("field_15174");
    public static final class_3414 field_26980 = vanilla("field_26980");
    public static final class_3414 field_14982 = vanilla("field_14982");
    public static final class_3414 field_14807 = vanilla("field_14807");
    public static final class_3414 field_38068 = vanilla("field_38068");
    public static final class_6880<class_3414> field_14564 = new class_6880<>(vanilla("field_14564"));
    public static final class_6880<class_3414> field_15015 = new class_6880<>(vanilla("field_15015"));

    private class_3417() {}

    /**
     * Builds each id from the field's own name, where Minecraft's SoundEvents use each sound's
     * real name.
     */
    private static class_3414 vanilla(String field) {
        return class_3414.method_47908(class_2960.method_60656(field));
    }
}
