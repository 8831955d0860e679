package net.minecraft;

/** Stand-in for Minecraft's StatusEffectInstance: an effect, its ticks left and its amplifier. */
public final class class_1293 {
    final class_1294 effect;
    int duration;
    private final int amplifier;

    public class_1293(class_1294 effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    @Override
    public String toString() {
        return effect + " " + (amplifier + 1) + " for " + duration + " ticks";
    }
}
