package net.minecraft;

/** Stand-in for Minecraft's TameableEntity: a pet that may be tamed. */
public abstract class class_1321 extends class_1314 {
    protected class_1321(class_1299<? extends class_1321> type, class_1937 world) {
        super(type, world);
    }

    public abstract boolean method_6181();
}
