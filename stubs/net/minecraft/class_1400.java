package net.minecraft;

/** Stand-in for Minecraft's ActiveTargetGoal. */
public final class class_1400 extends class_1352 {
    /**
     * All arguments are ignored; Minecraft's goal keeps them to pick and check its targets.
     */
    public class_1400(class_1308 mob, Class<? extends class_1309> targetType, boolean checkVisibility) {}
}
