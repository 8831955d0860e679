/*
 * Draws ContraryEntity with a ShadowHumanoidModel built from the contrary layer, using the
 * observer texture, plus a method_22905 call on the pose stack.
 */
package fr.garledor.client.renderer;

import fr.garledor.client.model.ShadowHumanoidModel;
import fr.garledor.entity.ContraryEntity;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_927;

public final class ContraryRenderer extends class_927<ContraryEntity, ShadowHumanoidModel<ContraryEntity>> {
    private static final class_2960 TEXTURE = class_2960.method_60655("horror_director", "textures/entity/observer.png");

    public ContraryRenderer(class_5617.class_5618 context) {
        super(context, new ShadowHumanoidModel<>(context.method_32167(ShadowHumanoidModel.CONTRARY_LAYER)), 0.42F);
    }

    @Override
    public class_2960 method_3931(ContraryEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void method_4042(ContraryEntity entity, class_4587 poseStack, float partialTickTime) {
        // Passes 0.92, 1.16, 0.92: two equal outer values and a larger middle one, against the
        // observer's 1.08, 1.18, 1.08.
        poseStack.method_22905(0.92F, 1.16F, 0.92F);
    }
}
