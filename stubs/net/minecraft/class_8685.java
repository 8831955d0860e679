package net.minecraft;

/** Stand-in for Minecraft's SkinTextures: skin, cape, elytra, model type, secure flag. */
public record class_8685(class_2960 texture, String textureUrl, class_2960 comp_1627, class_2960 comp_1628, class_7920 model, boolean comp_1630) {
    public enum class_7920 {
        field_41122, field_41123
    }
}
