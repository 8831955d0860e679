/*
 * Draws ObserverEntity with ObserverModel from its registered layer, using the observer texture,
 * with ObserverEyesLayer added on top. Each render makes one method_22905 call on the pose stack.
 */
package fr.garledor.client.renderer;

import fr.garledor.client.model.ObserverModel;
import fr.garledor.entity.ObserverEntity;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_927;

public final class ObserverRenderer extends class_927<ObserverEntity, ObserverModel> {
    private static final class_2960 TEXTURE = class_2960.method_60655("horror_director", "textures/entity/observer.png");

    public ObserverRenderer(class_5617.class_5618 context) {
        super(context, new ObserverModel(context.method_32167(ObserverModel.LAYER_LOCATION)), 0.48F);
        // Passes this renderer as the layer's parent, which fits the class_3883<ObserverEntity,
        // ObserverModel> type the layer takes.
        this.method_4046(new ObserverEyesLayer(this));
    }

    @Override
    public class_2960 method_3931(ObserverEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void method_4042(ObserverEntity entity, class_4587 poseStack, float partialTickTime) {
        poseStack.method_22905(1.08F, 1.18F, 1.08F);
    }
}
