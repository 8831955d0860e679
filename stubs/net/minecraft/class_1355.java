package net.minecraft;

/** Stand-in for Minecraft's GoalSelector: goals are accepted; AI is not rebuilt. */
public final class class_1355 {
    public void method_6277(int priority, class_1352 goal) {}
}
