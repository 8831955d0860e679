package net.minecraft;

/** Stand-in for Minecraft's EntityModel: poses its parts for one frame. */
public abstract class class_583<T extends class_1297> {
    public float field_3447;

    public abstract void method_2819(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch);
}
