/*
 * Extra layer for ObserverRenderer that supplies a second render type, built once from
 * observer_eyes.png by class_1921.method_23026.
 */
package fr.garledor.client.renderer;

import fr.garledor.client.model.ObserverModel;
import fr.garledor.entity.ObserverEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_4606;

public final class ObserverEyesLayer extends class_4606<ObserverEntity, ObserverModel> {
    private static final class_1921 EYES = class_1921.method_23026(class_2960.method_60655("horror_director", "textures/entity/observer_eyes.png"));

    public ObserverEyesLayer(class_3883<ObserverEntity, ObserverModel> parent) {
        super(parent);
    }

    /**
     * Returns the same static EYES instance on every call.
     */
    public class_1921 method_23193() {
        return EYES;
    }
}
