/*
 * Draws SilhouetteEntity with a ShadowHumanoidModel built from the silhouette layer, using the
 * same observer texture as the other two renderers.
 */
package fr.garledor.client.renderer;

import fr.garledor.client.model.ShadowHumanoidModel;
import fr.garledor.entity.SilhouetteEntity;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_927;

public final class SilhouetteRenderer extends class_927<SilhouetteEntity, ShadowHumanoidModel<SilhouetteEntity>> {
    private static final class_2960 TEXTURE = class_2960.method_60655("horror_director", "textures/entity/observer.png");

    public SilhouetteRenderer(class_5617.class_5618 context) {
        // Passes 0.0F here, where ObserverRenderer passes 0.48F and ContraryRenderer 0.42F.
        super(context, new ShadowHumanoidModel<>(context.method_32167(ShadowHumanoidModel.SILHOUETTE_LAYER)), 0.0F);
    }

    @Override
    public class_2960 method_3931(SilhouetteEntity entity) {
        // The texture is the same for every entity; the entity argument is not read.
        return TEXTURE;
    }

    @Override
    protected void method_4042(SilhouetteEntity entity, class_4587 poseStack, float partialTickTime) {
        // The middle value of 1.08 sits against 0.96 on both sides.
        poseStack.method_22905(0.96F, 1.08F, 0.96F);
    }
}
