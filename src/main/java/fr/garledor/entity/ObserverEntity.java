/*
 * Defines a hostile mob that freezes under a player's gaze and disappears when a player comes too
 * close. On each method_6007 call where field_9236 is false, a player within VANISH_DISTANCE who
 * passes method_5805 makes the director schedule a return, and the mob vanishes at once. Otherwise
 * the nearest player within 32.0 is gaze-tested. While looked at, it counts watchedTicks, sets
 * FROZEN_BY_GAZE, stops navigation and sets velocity to field_1353. In the LEARNING phase, gaze
 * makes it vanish after 8 counted ticks, and its target is cleared every update.
 */
package fr.garledor.entity;

import fr.garledor.GarleDorMod;
import fr.garledor.HorrorPhase;
import fr.garledor.registry.ModSounds;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public final class ObserverEntity extends class_1588 {
    private static final class_2940<Boolean> FROZEN_BY_GAZE = class_2945.method_12791(
            ObserverEntity.class, class_2943.field_13323);
    /**
     * Radius for the first check in method_6007; a player inside it makes the mob vanish before
     * any gaze test runs.
     */
    private static final double VANISH_DISTANCE = 5.0D;

    /**
     * Counts updates spent under gaze: plus 1 for each looked update and minus 2 for each unlooked
     * one, never below 0. For example, 5 looked updates followed by 2 unlooked ones leave 1.
     */
    private int watchedTicks;

    public ObserverEntity(class_1299<? extends ObserverEntity> type, class_1937 world) {
        super(type, world);
        method_5971();
        field_6194 = 20;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 42.0D)
                .method_26868(class_5134.field_23719, 0.34D)
                .method_26868(class_5134.field_23721, 8.0D)
                .method_26868(class_5134.field_23717, 48.0D)
                .method_26868(class_5134.field_23718, 0.45D);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(FROZEN_BY_GAZE, false);
    }

    @Override
    protected void method_5959() {
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(2, new class_1366(this, 1.15D, false));
        field_6201.method_6277(5, new class_1394(this, 0.80D));
        field_6201.method_6277(6, new class_1361(this, class_1657.class, 28.0F));
        field_6201.method_6277(7, new class_1376(this));
        // The target selector aims at class_1657 at priority 1, but during LEARNING method_6007
        // clears the target again on every update.
        field_6185.method_6277(1, new class_1400(this, class_1657.class, true));
    }

    @Override
    public void method_6007() {
        super.method_6007();
        if (method_37908().field_9236) {
            return;
        }

        class_1657 close = method_37908().method_18460(this, VANISH_DISTANCE);
        // The return after vanish skips the gaze code, so nothing further is written for a mob
        // that has just been removed.
        if (close != null && close.method_5805()) {
            GarleDorMod.director().scheduleObserverReturn(close);
            vanish();
            return;
        }

        class_1657 target = method_37908().method_18460(this, 32.0D);
        boolean looked = target != null && isBeingLookedAt(target);
        // The phase is read once per update and used by both LEARNING checks below.
        HorrorPhase phase = GarleDorMod.director().phase();

        if (looked) {
            watchedTicks++;
            field_6011.method_12778(FROZEN_BY_GAZE, true);
            method_5942().method_6340();
            method_18799(class_243.field_1353);
            // Only in LEARNING does sustained gaze end the mob; starting from 0, it takes eight
            // looked updates in a row, or fewer if earlier decay left watchedTicks above 0.
            if (phase == HorrorPhase.LEARNING && watchedTicks >= 8) {
                vanish();
            }
        } else {
            // Decay is twice as fast as growth, so brief glances spread out over time never add up
            // to the LEARNING limit.
            watchedTicks = Math.max(0, watchedTicks - 2);
            field_6011.method_12778(FROZEN_BY_GAZE, false);
        }

        if (phase == HorrorPhase.LEARNING) {
            method_5980(null);
        }
    }

    private boolean isBeingLookedAt(class_1657 player) {
        class_243 look = player.method_5828(1.0F).method_1029();
        class_243 pos = method_19538().method_1031(0.0D, method_5751(), 0.0D)
                .method_1020(player.method_33571()).method_1029();
        // This margin sits between the other two mobs' margins: at 7.0 the threshold is 1 - 0.07/7
        // = 0.99, so the gaze must line up more closely the farther away the player is.
        double threshold = 1.0D - (0.07D / Math.max(1.0D, player.method_5739(this)));
        return look.method_1026(pos) > threshold && player.method_6057(this);
    }

    public void vanish() {
        // Once method_31481 is true, a second call does nothing, so the sound and particles cannot
        // repeat when vanish is reached twice in one update.
        if (method_31481()) {
            return;
        }
        // The pitch is 0.82 plus 0.18 times method_43057, which gives each vanish a slightly
        // different sound.
        method_37908().method_8396(null, method_24515(), ModSounds.OBSERVER_VANISH,
                class_3419.field_15251, 1.8F, 0.82F + field_5974.method_43057() * 0.18F);
        // Particles are spawned only when the world is a class_3218; otherwise only the sound
        // plays before removal.
        if (method_37908() instanceof class_3218 level) {
            level.method_14199(class_2398.field_23114, method_23317(), method_23318() + method_17682() * 0.55D,
                    method_23321(), 18, 0.45D, 1.1D, 0.45D, 0.02D);
            level.method_14199(class_2398.field_11237, method_23317(), method_23318() + method_17682() * 0.5D,
                    method_23321(), 12, 0.35D, 0.9D, 0.35D, 0.015D);
        }
        method_31472();
    }

    public boolean isFrozenByGaze() {
        return field_6011.method_12789(FROZEN_BY_GAZE);
    }

    @Override
    public boolean method_6121(class_1297 target) {
        // The sound plays before the super call, so it is heard whether or not the attack lands.
        method_37908().method_8396(null, method_24515(), ModSounds.OBSERVER_ATTACK,
                class_3419.field_15251, 1.4F, 0.85F + field_5974.method_43057() * 0.12F);
        return super.method_6121(target);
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
        method_5783(ModSounds.OBSERVER_STEP, 0.75F, 0.82F + field_5974.method_43057() * 0.10F);
    }

    @Override
    protected float method_6107() {
        return 1.25F;
    }
}
