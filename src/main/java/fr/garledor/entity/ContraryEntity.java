/*
 * Defines a mob that advances only while its nearest player is looking at it. On each method_6007
 * call where field_9236 is false, it takes the nearest player within 42.0 and tests that player's
 * gaze with isBeingLookedAt. It writes the result to the WATCHED flag, which isWatched reads back.
 * If watched, it targets that player; otherwise it clears its target, stops navigation and cancels
 * sideways velocity. Once field_6012 passes 2000, it removes itself.
 */
package fr.garledor.entity;

import fr.garledor.registry.ModSounds;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1347;
import net.minecraft.class_1366;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3414;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public final class ContraryEntity extends class_1588 {
    /**
     * Boolean flag registered for this class; method_5693 gives it the default false, and each
     * update overwrites it with the latest gaze result.
     */
    private static final class_2940<Boolean> WATCHED = class_2945.method_12791(
            ContraryEntity.class, class_2943.field_13323);

    public ContraryEntity(class_1299<? extends ContraryEntity> type, class_1937 world) {
        super(type, world);
        method_5971();
        field_6194 = 25;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 32.0D)
                .method_26868(class_5134.field_23719, 0.37D)
                .method_26868(class_5134.field_23721, 7.0D)
                .method_26868(class_5134.field_23717, 42.0D)
                .method_26868(class_5134.field_23718, 0.28D);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(WATCHED, false);
    }

    @Override
    protected void method_5959() {
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(1, new class_1366(this, 1.18D, false));
    }

    @Override
    public void method_6007() {
        super.method_6007();
        // Everything below runs only when field_9236 is false, so the gaze test, the flag and the
        // movement are all decided in this one branch.
        if (method_37908().field_9236) {
            return;
        }

        // target is null when no player is within 42.0; watched is then false, and the else branch
        // halts the mob.
        class_1657 target = method_37908().method_18460(this, 42.0D);
        boolean watched = target != null && isBeingLookedAt(target);
        field_6011.method_12778(WATCHED, watched);
        method_19540(watched);

        if (watched) {
            method_5980(target);
        } else {
            method_5980(null);
            method_5942().method_6340();
            // Keeps only the middle component of the current velocity and zeroes the other two, so
            // leftover momentum cannot carry the mob forward while it is unwatched.
            method_18799(new class_243(0.0D, method_18798().field_1351, 0.0D));
        }

        // The age check runs every update whether or not the mob is watched, so it ends even if it
        // is stared at forever.
        if (field_6012 > 2000) {
            method_31472();
        }
    }

    private boolean isBeingLookedAt(class_1657 player) {
        class_243 look = player.method_5828(1.0F).method_1029();
        class_243 pos = method_19538().method_1031(0.0D, method_5751(), 0.0D)
                .method_1020(player.method_33571()).method_1029();
        // The margin narrows as the value from method_5739 grows, floored at 1: at 4.0 the
        // threshold is 1 - 0.08/4 = 0.98, and at 0.5 it is 1 - 0.08 = 0.92. Both vectors pass
        // through method_1029 before method_1026 compares them, and method_6057 must also hold.
        double threshold = 1.0D - (0.08D / Math.max(1.0D, player.method_5739(this)));
        return look.method_1026(pos) > threshold && player.method_6057(this);
    }

    public boolean isWatched() {
        return field_6011.method_12789(WATCHED);
    }

    @Override
    protected class_3414 method_5994() {
        return ModSounds.OBSERVER_AMBIENT;
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return ModSounds.OBSERVER_HURT;
    }

    @Override
    protected class_3414 method_6002() {
        return ModSounds.OBSERVER_VANISH;
    }

    @Override
    protected void method_5712(class_2338 pos, class_2680 state) {
        method_5783(ModSounds.OBSERVER_STEP, 0.65F, 1.18F);
    }
}
