package net.minecraft;

/** Stand-in for Minecraft's EntityType: a name, a size, an eye height and a factory; three vanilla monsters. */
public final class class_1299<T extends class_1297> {
    public static final class_1299<class_1588> field_6046 = monster("creeper", 0.6F, 1.7F);
    public static final class_1299<class_1588> field_6137 = monster("skeleton", 0.6F, 1.99F);
    public static final class_1299<class_1588> field_6051 = monster("zombie", 0.6F, 1.95F);

    private final class_4049<T> factory;
    final String name;
    final float width;
    final float height;
    final float eyeHeight;

    private class_1299(class_4049<T> factory, String name, float width, float height, float eyeHeight) {
        this.factory = factory;
        this.name = name;
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
    }

    private static class_1299<class_1588> monster(String name, float width, float height) {
        return class_1300.<class_1588>method_5903((type, world) -> new class_1588(type, world) {}, class_1311.field_6302)
                .method_17687(width, height).method_5905(name);
    }

    public T method_5883(class_1937 world) {
        return factory.create(this, world);
    }

    @Override
    public String toString() {
        return name;
    }

    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    public static final class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;
        private float eyeHeight = -1;

        private class_1300(class_4049<T> factory) {
            this.factory = factory;
        }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 group) {
            // The spawn group is dropped here; Minecraft's type builder keeps it.
            return new class_1300<>(factory);
        }

        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public class_1300<T> method_55687(float eyeHeight) {
            this.eyeHeight = eyeHeight;
            return this;
        }

        public class_1300<T> method_27299(int range) {
            // The range is ignored; Minecraft keeps it as the type's tracking range.
            return this;
        }

        public class_1299<T> method_5905(String name) {
            return new class_1299<>(factory, name, width, height, eyeHeight < 0 ? height * 0.85F : eyeHeight);
        }
    }
}
