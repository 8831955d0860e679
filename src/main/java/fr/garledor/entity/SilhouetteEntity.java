/*
 * Defines a motionless figure, with its speed attribute set to 0.0, that removes itself with a
 * whisper and particles. On each method_6007 call where field_9236 is false, it vanishes once
 * field_6012 exceeds 240. It also vanishes when the nearest player within 40.0 is closer than 7.0
 * by method_5739 or looks at it.
 */
package fr.garledor.entity;

import fr.garledor.registry.ModSounds;

import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public final class SilhouetteEntity extends class_1314 {
    public SilhouetteEntity(class_1299<? extends SilhouetteEntity> type, class_1937 world) {
        super(type, world);
        method_5971();
        method_5684(true);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1314.method_26828()
                .method_26868(class_5134.field_23716, 1.0D)
                .method_26868(class_5134.field_23719, 0.0D)
                .method_26868(class_5134.field_23717, 40.0D);
    }

    @Override
    public void method_6007() {
        super.method_6007();
        if (method_37908().field_9236) {
            return;
        }

        class_1657 nearest = method_37908().method_18460(this, 40.0D);
        // 20 * 12 = 240. The player conditions apply only when a player is found, so a null
        // nearest player leaves only the age test.
        if (field_6012 > 20 * 12 || (nearest != null && (nearest.method_5739(this) < 7.0D || isBeingLookedAt(nearest)))) {
            vanish();
        }
    }

    private boolean isBeingLookedAt(class_1657 player) {
        class_243 look = player.method_5828(1.0F).method_1029();
        class_243 pos = method_19538().method_1031(0.0D, method_5751(), 0.0D)
                .method_1020(player.method_33571()).method_1029();
        // 0.055 is the narrowest margin of the three mobs: at 5.0 the threshold is 1 - 0.011 =
        // 0.989.
        double threshold = 1.0D - (0.055D / Math.max(1.0D, player.method_5739(this)));
        return look.method_1026(pos) > threshold && player.method_6057(this);
    }

    private void vanish() {
        // Once method_31481 is true, a repeat call returns early, so the whisper and particles
        // play only once.
        if (method_31481()) {
            return;
        }
        method_37908().method_8396(null, method_24515(), ModSounds.DREAD_WHISPER,
                class_3419.field_15256, 0.75F, 0.62F);
        if (method_37908() instanceof class_3218 level) {
            level.method_14199(class_2398.field_11251, method_23317(), method_23318() + 0.9D,
                    method_23321(), 8, 0.25D, 0.65D, 0.25D, 0.01D);
        }
        method_31472();
    }
}
