package net.minecraft;

import java.util.Map;
import java.util.Set;

/** Stand-in for Minecraft's Block: an id, whether it is a solid cube, whether it holds a block entity, its tags. */
public class class_2248 {
    private final String id;
    final boolean solid;
    final boolean blockEntity;
    final Set<class_6862> tags;
    protected class_2680 defaultState = new class_2680(this, Map.of());

    public class_2248(String id, boolean solid, boolean blockEntity, class_6862... tags) {
        this.id = id;
        this.solid = solid;
        this.blockEntity = blockEntity;
        this.tags = Set.of(tags);
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    @Override
    public String toString() {
        return "Block{" + id + "}";
    }
}
