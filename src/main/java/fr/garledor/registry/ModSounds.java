/*
 * Declares the mod's sound events, each registered under the horror_director namespace by a static
 * field initialized when the class loads. The helper builds one identifier and uses it both as the
 * registry key and to create the event, so the key and the event's own id always match.
 */
package fr.garledor.registry;

import fr.garledor.GarleDorMod;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public final class ModSounds {
    /**
     * Fields initialize in declaration order, so all sixteen sounds are registered before
     * registerAll's body runs.
     */
    public static final class_3414 OBSERVER_AMBIENT = register("observer_ambient");
    public static final class_3414 OBSERVER_STEP = register("observer_step");
    public static final class_3414 OBSERVER_HURT = register("observer_hurt");
    public static final class_3414 OBSERVER_ATTACK = register("observer_attack");
    public static final class_3414 OBSERVER_VANISH = register("observer_vanish");

    public static final class_3414 PHASE_LEARNING = register("phase_learning");
    public static final class_3414 PHASE_DISMANTLING = register("phase_dismantling");
    public static final class_3414 PHASE_FINAL = register("phase_final");

    public static final class_3414 DREAD_HEARTBEAT = register("dread_heartbeat");
    public static final class_3414 DREAD_WHISPER = register("dread_whisper");
    public static final class_3414 DREAD_DOOR_SLAM = register("dread_door_slam");
    public static final class_3414 DREAD_BLACKOUT = register("dread_blackout");

    public static final class_3414 FAKE_MINING = register("fake_mining");
    public static final class_3414 FAKE_CHEST = register("fake_chest");
    public static final class_3414 FAKE_STEPS = register("fake_steps");
    public static final class_3414 FINAL_VICTORY = register("final_victory");

    private ModSounds() {}

    /**
     * Each path must be unique among the fields, since it becomes the registry key.
     */
    private static class_3414 register(String path) {
        class_2960 id = class_2960.method_60655("horror_director", path);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    /**
     * The body only logs. Calling the method is what forces the static initializers above to run,
     * which performs every registration.
     */
    public static void registerAll() {
        GarleDorMod.LOGGER.info("Custom creature and phase sounds registered.");
    }
}
