package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

/** Stand-in for Minecraft's ServerWorld: its players, entities by UUID, and ticking its entities. */
public class class_3218 extends class_1937 {
    public class_3218(class_5321<class_1937> key, long seed) {
        super(key, seed);
    }

    public List<class_3222> method_18766(Predicate<? super class_3222> predicate) {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity instanceof class_3222 player && !player.method_31481() && predicate.test(player)) players.add(player);
        }
        return players;
    }

    public class_1297 method_14190(UUID id) {
        return entities.stream().filter(entity -> entity.method_5667().equals(id) && !entity.method_31481()).findFirst().orElse(null);
    }

    /** Particles are not rebuilt. */
    public int method_14199(class_2398 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Always 0; Minecraft returns how many players were sent the particles.
        return 0;
    }

    /** Ticks every entity, then drops the removed ones. */
    public void tick() {
        for (class_1297 entity : new ArrayList<>(entities)) {
            if (!entity.method_31481()) entity.method_5773();
        }
        entities.removeIf(class_1297::method_31481);
    }
}
