package net.minecraft;

import com.mojang.authlib.GameProfile;

/** Stand-in for Minecraft's AbstractClientPlayerEntity: the skin lookup that the mod's mixin targets. */
public abstract class class_742 extends class_1657 {
    protected class_742(class_1937 world, GameProfile profile) {
        super(world, profile);
    }

    public class_8685 method_52814() {
        return new class_8685(class_2960.method_60656("textures/entity/player/wide/steve.png"), null, null, null, class_8685.class_7920.field_41122, false);
    }
}
