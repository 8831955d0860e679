/*
 * Registers three creature types under the horror_director namespace as static constants that are
 * built when the class first loads. registerAll then binds each type's default attributes through
 * Fabric and logs one line. Calling registerAll initializes the class first, so all three
 * registrations happen before any attributes are bound.
 */
package fr.garledor.registry;

import fr.garledor.GarleDorMod;
import fr.garledor.entity.ContraryEntity;
import fr.garledor.entity.ObserverEntity;
import fr.garledor.entity.SilhouetteEntity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ModEntities {
    /**
     * Each constant passes a constructor reference and a category constant to the builder, then
     * chains its numeric settings. OBSERVER and CONTRARY share class_1311.field_6302, while
     * SILHOUETTE uses field_17715.
     */
    public static final class_1299<ObserverEntity> OBSERVER = class_2378.method_10230(class_7923.field_41177,
        class_2960.method_60655("horror_director", "observer"),
        class_1299.class_1300.method_5903(ObserverEntity::new, class_1311.field_6302)
            .method_17687(0.75f, 3.15f).method_55687(2.85f).method_27299(12).method_5905("observer"));

    public static final class_1299<ContraryEntity> CONTRARY = class_2378.method_10230(class_7923.field_41177,
        class_2960.method_60655("horror_director", "contrary"),
        class_1299.class_1300.method_5903(ContraryEntity::new, class_1311.field_6302)
            .method_17687(0.68f, 2.15f).method_55687(1.95f).method_27299(12).method_5905("contrary"));

    /**
     * The string passed to method_5905 matches the path in the identifier above, as it does for
     * the other two types.
     */
    public static final class_1299<SilhouetteEntity> SILHOUETTE = class_2378.method_10230(class_7923.field_41177,
        class_2960.method_60655("horror_director", "silhouette"),
        class_1299.class_1300.method_5903(SilhouetteEntity::new, class_1311.field_17715)
            .method_17687(0.6f, 1.8f).method_55687(1.62f).method_27299(12).method_5905("silhouette"));

    /**
     * The private constructor keeps the class a holder of static members only.
     */
    private ModEntities() {}

    public static void registerAll() {
        // Each createAttributes result is paired with its matching constant, so a type added above
        // needs its own line here.
        FabricDefaultAttributeRegistry.register(OBSERVER, ObserverEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(CONTRARY, ContraryEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(SILHOUETTE, SilhouetteEntity.createAttributes());
        GarleDorMod.LOGGER.info("Observer's Game creatures registered.");
    }
}
