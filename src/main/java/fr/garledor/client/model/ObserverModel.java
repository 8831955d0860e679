/*
 * Builds a part tree of head, jaw, body, two arms and two legs, and poses it on each call from
 * walk progress, age and head angles. createBodyLayer defines the named parts, and the constructor
 * finds them again by the same names. method_2819 first writes a base walk and idle pose, then
 * lets entity state overwrite it in a fixed order: gaze freezing or method_6510, then the
 * field_3447 lunge, then the field_6235 recoil. Where a later step assigns rather than adds, it
 * wins.
 */
package fr.garledor.client.model;

import fr.garledor.entity.ObserverEntity;

import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_5597;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

public final class ObserverModel extends class_5597<ObserverEntity> {
    /**
     * Key under which GarleDorClient registers createBodyLayer, and from which ObserverRenderer
     * fetches the part passed to the constructor.
     */
    public static final class_5601 LAYER_LOCATION = new class_5601(class_2960.method_60655("horror_director", "observer"), "main");
    private final class_630 root;
    private final class_630 head;
    private final class_630 jaw;
    private final class_630 body;
    private final class_630 rightArm;
    private final class_630 leftArm;
    private final class_630 rightLeg;
    private final class_630 leftLeg;

    /**
     * Part names must match the strings in createBodyLayer. jaw is looked up under head because it
     * is added to head, not to the root.
     */
    public ObserverModel(class_630 root) {
        this.root = root;
        this.head = root.method_32086("head");
        this.jaw = head.method_32086("jaw");
        this.body = root.method_32086("body");
        this.rightArm = root.method_32086("right_arm");
        this.leftArm = root.method_32086("left_arm");
        this.rightLeg = root.method_32086("right_leg");
        this.leftLeg = root.method_32086("left_leg");
    }

    /**
     * The left arm and leg reuse the right ones' offsets (40, 16 and 0, 38) with an extra
     * method_32096 call. Their pivots sit at mirrored x values (5 against -5, 2.1 against -2.1).
     */
    public static class_5607 createBodyLayer() {
        class_5609 meshDefinition = new class_5609();
        class_5610 rootPartDefinition = meshDefinition.method_32111();
        class_5610 head = rootPartDefinition.method_32117("head", class_5606.method_32108().method_32101(0, 0).method_32098(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new class_5605(-0.25F)), class_5603.method_32090(0.0F, -1.0F, 0.0F));
        head.method_32117("jaw", class_5606.method_32108().method_32101(0, 16).method_32098(-3.5F, 0.0F, -3.75F, 7.0F, 3.0F, 7.0F, new class_5605(-0.35F)), class_5603.method_32090(0.0F, -2.0F, 0.0F));
        rootPartDefinition.method_32117("body", class_5606.method_32108().method_32101(16, 16).method_32098(-4.0F, 0.0F, -2.0F, 8.0F, 18.0F, 4.0F, new class_5605(-0.15F)), class_5603.method_32090(0.0F, -1.0F, 0.0F));
        rootPartDefinition.method_32117("right_arm", class_5606.method_32108().method_32101(40, 16).method_32098(-3.0F, -2.0F, -2.0F, 4.0F, 25.0F, 4.0F, new class_5605(-0.35F)), class_5603.method_32090(-5.0F, 1.0F, 0.0F));
        rootPartDefinition.method_32117("left_arm", class_5606.method_32108().method_32101(40, 16).method_32096().method_32098(-1.0F, -2.0F, -2.0F, 4.0F, 25.0F, 4.0F, new class_5605(-0.35F)).method_32106(false), class_5603.method_32090(5.0F, 1.0F, 0.0F));
        rootPartDefinition.method_32117("right_leg", class_5606.method_32108().method_32101(0, 38).method_32098(-2.0F, 0.0F, -2.0F, 4.0F, 19.0F, 4.0F, new class_5605(-0.25F)), class_5603.method_32090(-2.1F, 17.0F, 0.0F));
        rootPartDefinition.method_32117("left_leg", class_5606.method_32108().method_32101(0, 38).method_32096().method_32098(-2.0F, 0.0F, -2.0F, 4.0F, 19.0F, 4.0F, new class_5605(-0.25F)).method_32106(false), class_5603.method_32090(2.1F, 17.0F, 0.0F));
        return class_5607.method_32110(meshDefinition, 64, 64);
    }

    public class_630 method_32008() {
        return root;
    }

    @Override
    public void method_2819(ObserverEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Applied to every part reached from the root before any value below is set.
        this.method_32008().method_32088().forEach(class_630::method_41923);
        float movement = class_3532.method_15363(limbSwingAmount, 0.0F, 1.0F);
        // stride drives every gait term; a limbSwing of 10 gives 8.6.
        float stride = limbSwing * 0.86F;
        float breathing = class_3532.method_15374(ageInTicks * 0.085F);
        // The twelfth power keeps only the peaks: 0.9 becomes about 0.28 and 0.5 about 0.0002. The
        // max with zero turns any negative input into no twitch at all.
        float twitch = (float) Math.pow(Math.max(0.0F, class_3532.method_15374(ageInTicks * 0.47F)), 12.0D);
        this.head.field_3675 = netHeadYaw * ((float) Math.PI / 180.0F) * 0.82F;
        this.head.field_3654 = headPitch * ((float) Math.PI / 180.0F) * 0.72F - 0.06F;
        this.head.field_3674 = class_3532.method_15374(ageInTicks * 0.043F) * 0.065F + twitch * 0.045F;
        this.root.field_3656 = -class_3532.method_15379(class_3532.method_15374(stride)) * movement * 0.7F;
        this.body.field_3654 = 0.055F + movement * 0.13F;
        this.body.field_3675 = class_3532.method_15374(stride) * movement * 0.075F;
        this.body.field_3674 = breathing * 0.028F + class_3532.method_15374(stride) * movement * 0.045F;
        // The left leg adds π to stride, half a turn from the right, and each arm takes the phase
        // of the opposite-side leg. Every swing is scaled by movement, so with movement at 0 the
        // legs sit at 0 and the arms at -0.16.
        this.rightLeg.field_3654 = class_3532.method_15362(stride) * 1.25F * movement;
        this.leftLeg.field_3654 = class_3532.method_15362(stride + (float) Math.PI) * 1.25F * movement;
        this.rightLeg.field_3674 = 0.035F + class_3532.method_15374(stride) * movement * 0.025F;
        this.leftLeg.field_3674 = -0.035F - class_3532.method_15374(stride) * movement * 0.025F;
        this.rightArm.field_3654 = class_3532.method_15362(stride + (float) Math.PI) * 0.92F * movement - 0.16F;
        this.leftArm.field_3654 = class_3532.method_15362(stride) * 0.92F * movement - 0.16F;
        this.rightArm.field_3675 = -0.06F - class_3532.method_15374(stride) * movement * 0.08F;
        this.leftArm.field_3675 = 0.06F + class_3532.method_15374(stride) * movement * 0.08F;
        this.rightArm.field_3674 = 0.095F + breathing * 0.04F;
        this.leftArm.field_3674 = -0.095F - breathing * 0.04F;
        this.jaw.field_3654 = 0.07F + Math.max(0.0F, class_3532.method_15374(ageInTicks * 0.13F)) * 0.1F + twitch * 0.16F;
        // The frozen stance replaces the walk values above. The head's netHeadYaw term keeps 35 %
        // of its value, and twitch still reaches the head and jaw. The else stops the method_6510
        // lean from stacking on a frozen pose.
        if (entity.isFrozenByGaze()) {
            this.root.field_3656 = 0.0F;
            this.body.field_3654 = 0.02F;
            this.body.field_3675 = 0.0F;
            this.body.field_3674 = 0.0F;
            this.rightArm.field_3654 = -0.26F;
            this.leftArm.field_3654 = -0.26F;
            this.rightArm.field_3675 = -0.12F;
            this.leftArm.field_3675 = 0.12F;
            this.rightLeg.field_3654 = 0.0F;
            this.leftLeg.field_3654 = 0.0F;
            this.head.field_3675 *= 0.35F;
            this.head.field_3674 = twitch * 0.025F;
            this.jaw.field_3654 = 0.025F + twitch * 0.035F;
        } else if (entity.method_6510()) {
            this.body.field_3654 += 0.13F;
            this.head.field_3654 -= 0.11F;
            this.rightArm.field_3674 += 0.055F;
            this.leftArm.field_3674 -= 0.055F;
        }
        // Checked after the state branch, so a positive field_3447 replaces the arm and jaw angles
        // even when frozen. Root, body and head pitch are added to instead.
        if (this.field_3447 > 0.0F) {
            // Both arms get -0.35 - 1.65 × lunge, so a lunge of 1 gives -2.0.
            float lunge = class_3532.method_15374(class_3532.method_15355(this.field_3447) * (float) Math.PI);
            this.root.field_3656 -= lunge * 1.6F;
            this.body.field_3654 += lunge * 0.48F;
            this.rightArm.field_3654 = -0.35F - 1.65F * lunge;
            this.leftArm.field_3654 = -0.35F - 1.65F * lunge;
            this.rightArm.field_3675 = -0.28F * lunge;
            this.leftArm.field_3675 = 0.28F * lunge;
            this.jaw.field_3654 = 0.18F + lunge * 0.82F;
            this.head.field_3654 += lunge * 0.22F;
        }
        // Last step: the head takes 1.6 times the body's recoil with the opposite sign, so 0.1 on
        // the body gives -0.16 on the head.
        if (entity.field_6235 > 0) {
            float recoil = class_3532.method_15374(entity.field_6235 * 0.72F) * 0.11F;
            this.body.field_3674 += recoil;
            this.head.field_3674 -= recoil * 1.6F;
        }
    }
}
