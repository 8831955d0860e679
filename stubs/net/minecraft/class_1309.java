package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Minecraft's LivingEntity: status effects that run out, movement tick, line of sight, sounds. */
public abstract class class_1309 extends class_1297 {
    public int field_6235;
    private final Map<class_1294, class_1293> effects = new LinkedHashMap<>();

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        effects.values().removeIf(effect -> --effect.duration <= 0);
        method_6007();
    }

    public void method_6007() {}

    /** The effect replaces the one running; a new effect is shown. */
    public boolean method_6092(class_1293 effect) {
        if (effects.put(effect.effect, effect) == null) System.out.println("[" + this + " effect] " + effect);
        return true;
    }

    public boolean method_6059(class_1294 effect) {
        return effects.containsKey(effect);
    }

    /** True when no block stands on the line from eye to eye. */
    public boolean method_6057(class_1297 other) {
        class_243 from = method_33571();
        class_243 to = other.method_33571();
        int steps = (int) Math.ceil(from.method_1022(to) * 4);
        for (int i = 1; i < steps; i++) {
            class_243 point = from.method_1019(to.method_1020(from).method_1021((double) i / steps));
            class_2338 pos = new class_2338((int) Math.floor(point.field_1352), (int) Math.floor(point.field_1351), (int) Math.floor(point.field_1350));
            if (!method_37908().method_8320(pos).method_26215()) return false;
        }
        return true;
    }

    protected class_3414 method_6011(class_1282 source) {
        return null;
    }

    protected class_3414 method_6002() {
        return null;
    }

    protected float method_6107() {
        return 1.0F;
    }
}
