/*
 * Reuses the parent class_572 humanoid shape and posing for the shadow entities, then layers small
 * per-frame adjustments on what super.method_17087 produced. A shared lean, head sway and mirrored
 * arm pulse apply to every entity. A ContraryEntity then switches between a still pose and
 * exaggerated motion depending on isWatched. Any other entity gets a fixed, calmer stance.
 */
package fr.garledor.client.model;

import fr.garledor.entity.ContraryEntity;

import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_5601;
import net.minecraft.class_5605;
import net.minecraft.class_5607;
import net.minecraft.class_572;
import net.minecraft.class_630;

public final class ShadowHumanoidModel<T extends class_1309> extends class_572<T> {
    public static final class_5601 CONTRARY_LAYER = new class_5601(class_2960.method_60655("horror_director", "contrary"), "main");
    public static final class_5601 SILHOUETTE_LAYER = new class_5601(class_2960.method_60655("horror_director", "silhouette"), "main");

    public ShadowHumanoidModel(class_630 root) {
        super(root);
    }

    /**
     * Both layer keys are registered with this one factory, so contrary and silhouette share
     * geometry: the parent mesh from method_32011 with class_5605(-0.08) and 0.
     */
    public static class_5607 createBodyLayer() {
        return class_5607.method_32110(class_572.method_32011(new class_5605(-0.08F), 0.0F), 64, 64);
    }

    @Override
    public void method_17087(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // super must run first, because the watched branch multiplies the angles it computed; for
        // example, an angle of 0.4 becomes 0.58.
        super.method_17087(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        float pulse = class_3532.method_15374(ageInTicks * 0.12F);
        this.field_3391.field_3654 += 0.09F;
        this.field_3398.field_3674 = class_3532.method_15374(ageInTicks * 0.057F) * 0.08F;
        // The pulse is mirrored between the two sides: a pulse of 0.5 gives 0.0975 and -0.0975.
        this.field_3401.field_3674 = 0.08F + pulse * 0.035F;
        this.field_27433.field_3674 = -0.08F - pulse * 0.035F;
        if (entity instanceof ContraryEntity contrary) {
            if (!contrary.isWatched()) {
                this.field_3401.field_3654 = -0.12F;
                this.field_27433.field_3654 = -0.12F;
                this.field_3392.field_3654 = 0.0F;
                this.field_3397.field_3654 = 0.0F;
                this.field_3398.field_3675 *= 0.22F;
            } else {
                this.field_3391.field_3654 += 0.25F;
                this.field_3398.field_3654 -= 0.18F;
                this.field_3401.field_3654 *= 1.45F;
                this.field_27433.field_3654 *= 1.45F;
                this.field_3392.field_3654 *= 1.3F;
                this.field_3397.field_3654 *= 1.3F;
            }
        } else {
            this.field_3401.field_3654 = -0.08F;
            this.field_27433.field_3654 = -0.08F;
            this.field_3392.field_3654 = 0.0F;
            this.field_3397.field_3654 = 0.0F;
            this.field_3398.field_3675 *= 0.4F;
            this.field_3398.field_3654 = -0.08F;
        }
    }
}
