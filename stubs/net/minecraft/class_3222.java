package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.Set;

/** Stand-in for Minecraft's ServerPlayerEntity: game mode, messages, sounds heard and teleports, printed. */
public class class_3222 extends class_1657 {
    public final class_3225 field_13974 = new class_3225();

    public class_3222(class_3218 world, GameProfile profile) {
        super(world, profile);
    }

    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    public void method_43496(class_2561 message) {
        System.out.println("[" + this + " chat] " + message);
    }

    public void method_7353(class_2561 message, boolean actionBar) {
        System.out.println("[" + this + (actionBar ? " action bar] " : " chat] ") + message);
    }

    public void method_17356(class_3414 sound, class_3419 category, float volume, float pitch) {
        System.out.println("[" + this + " hears] " + sound);
    }

    public boolean method_7336(class_1934 mode) {
        if (field_13974.mode == mode) return false;
        field_13974.mode = mode;
        System.out.println("[" + this + " game mode] " + mode);
        return true;
    }

    @Override
    public boolean method_7325() {
        return field_13974.mode == class_1934.field_9219;
    }

    public boolean method_48105(class_3218 world, double x, double y, double z, Set<?> flags, float yaw, float pitch) {
        // The world and flags are ignored, so the player stays in its world; Minecraft moves it to
        // the given world.
        method_5808(x, y, z, yaw, pitch);
        method_5859(x, y, z);
        return true;
    }
}
