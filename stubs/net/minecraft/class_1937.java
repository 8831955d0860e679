package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for Minecraft's World: stored block states over a flat stone floor below y 64, its
 * entities, a seeded random; spawns, removals, block changes and sounds are printed.
 */
public abstract class class_1937 {
    private static final class_2248 FLOOR = new class_2248("minecraft:stone", true, false);
    public final boolean field_9236 = false;
    public final class_5819 field_9229;
    private final class_5321<class_1937> key;
    /** Stored states; a position not stored is the floor rule. */
    public final Map<class_2338, class_2680> blocks = new HashMap<>();
    final List<class_1297> entities = new ArrayList<>();

    protected class_1937(class_5321<class_1937> key, long seed) {
        this.key = key;
        field_9229 = new class_5819(seed);
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        if (state != null) return state;
        return (pos.method_10264() < 64 ? FLOOR : class_2246.field_10124).method_9564();
    }

    /**
     * Flags are ignored and the call always returns true; in Minecraft the flags control updates
     * and notifications, and a set that fails returns false.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        blocks.put(pos.method_10062(), state);
        System.out.println("[block] " + pos + " " + state);
        return true;
    }

    public class_2586 method_8321(class_2338 pos) {
        class_2680 state = method_8320(pos);
        return state.method_26204().blockEntity ? new class_2586(state) : null;
    }

    /** One above the highest block of the column. */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        // The heightmap type is ignored; the column is scanned block by block from 319 down to
        // -64.
        class_2338.class_2339 cursor = new class_2338.class_2339();
        for (int y = 319; y >= -64; y--) {
            if (!method_8320(cursor.method_10103(x, y, z)).method_26215()) return y + 1;
        }
        return -64;
    }

    /** Sky-lit or dark. */
    public int method_22339(class_2338 pos) {
        // Gives only 15 or 0, unlike Minecraft's light levels, which span all of 0 to 15.
        return method_8624(class_2902.class_2903.field_13203, pos.method_10263(), pos.method_10260()) <= pos.method_10264() ? 15 : 0;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && !entity.method_31481() && entity.method_5829().intersects(box) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** The closest living player who is not a spectator, within the distance. */
    public class_1657 method_18460(class_1297 entity, double maxDistance) {
        class_1657 closest = null;
        for (class_1297 other : entities) {
            if (other instanceof class_1657 player && player.method_5805() && !player.method_7325() && player.method_5739(entity) <= maxDistance
                    && (closest == null || player.method_5858(entity) < closest.method_5858(entity))) closest = player;
        }
        return closest;
    }

    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        System.out.println("[spawned] " + entity + " at " + entity.method_19538());
        return true;
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        System.out.println("[sound] " + sound + " at " + new class_243(x, y, z));
    }
}
