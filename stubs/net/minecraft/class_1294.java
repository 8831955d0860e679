package net.minecraft;

/** Stand-in for Minecraft's StatusEffects: the two effects the mod gives. */
public record class_1294(String name) {
    public static final class_1294 field_38092 = new class_1294("darkness");
    public static final class_1294 field_5919 = new class_1294("blindness");

    @Override
    public String toString() {
        return name;
    }
}
