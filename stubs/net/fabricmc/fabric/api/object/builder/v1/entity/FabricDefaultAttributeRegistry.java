package net.fabricmc.fabric.api.object.builder.v1.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_5132;

/** Stand-in for Fabric API's FabricDefaultAttributeRegistry: the default attributes of each creature type. */
public final class FabricDefaultAttributeRegistry {
    /**
     * Built attributes go to this public map, not Minecraft's default-attribute registry.
     */
    public static final Map<class_1299<?>, class_5132> DEFAULTS = new LinkedHashMap<>();

    private FabricDefaultAttributeRegistry() {}

    public static void register(class_1299<? extends class_1309> type, class_5132.class_5133 builder) {
        DEFAULTS.put(type, builder.method_26866());
    }
}
