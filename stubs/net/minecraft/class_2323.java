package net.minecraft;

import java.util.Map;

/** Stand-in for Minecraft's DoorBlock: a block that is open or closed. */
public class class_2323 extends class_2248 {
    public class_2323(String id) {
        super(id, false, false);
        defaultState = new class_2680(this, Map.of(class_2741.field_12537, false));
    }
}
