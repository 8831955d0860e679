package net.minecraft;

/** Stand-in for Minecraft's EntityAttributes: an attribute is its id. */
public final class class_5134 {
    /**
     * Bare ids with no default value or allowed range, unlike Minecraft's attribute entries.
     */
    public static final class_2960 field_23716 = class_2960.method_60656("generic.max_health");
    public static final class_2960 field_23717 = class_2960.method_60656("generic.follow_range");
    public static final class_2960 field_23718 = class_2960.method_60656("generic.knockback_resistance");
    public static final class_2960 field_23719 = class_2960.method_60656("generic.movement_speed");
    public static final class_2960 field_23721 = class_2960.method_60656("generic.attack_damage");

    private class_5134() {}
}
