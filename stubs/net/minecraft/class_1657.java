package net.minecraft;

import com.mojang.authlib.GameProfile;

/** Stand-in for Minecraft's PlayerEntity: a player with a profile. */
public abstract class class_1657 extends class_1309 {
    private static final class_1299<class_1657> PLAYER = class_1299.class_1300.<class_1657>method_5903(null, class_1311.field_17715)
            .method_17687(0.6F, 1.8F).method_55687(1.62F).method_5905("player");
    private final GameProfile profile;

    protected class_1657(class_1937 world, GameProfile profile) {
        super(PLAYER, world);
        this.profile = profile;
        field_6021 = profile.getId();
    }

    public GameProfile method_7334() {
        return profile;
    }

    public abstract boolean method_7325();

    @Override
    public String toString() {
        // Gives only the profile name; Minecraft's entity text also gives the class and position.
        return profile.getName();
    }
}
