package net.minecraft;

/** Stand-in for Minecraft's MobEntity: goals (kept, not run), navigation, target, attacking flag, attributes. */
public abstract class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();
    protected int field_6194;
    private final class_1408 navigation = new class_1408();
    private class_1309 target;
    private boolean attacking;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        method_5959();
    }

    public static class_5132.class_5133 method_26828() {
        return new class_5132.class_5133().method_26868(class_5134.field_23717, 16.0D);
    }

    protected void method_5959() {}

    public void method_5971() {}

    public class_1408 method_5942() {
        return navigation;
    }

    public class_1309 method_5968() {
        return target;
    }

    public void method_5980(class_1309 target) {
        this.target = target;
    }

    public boolean method_6510() {
        return attacking;
    }

    public void method_19540(boolean attacking) {
        this.attacking = attacking;
    }

    public boolean method_6121(class_1297 target) {
        // Always false and deals no damage; Minecraft's attack hurts the target and returns
        // whether it did.
        return false;
    }

    protected class_3414 method_5994() {
        return null;
    }
}
