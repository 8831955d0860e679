package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's MobEntityRenderer: its model, features, texture and scale; nothing is drawn. */
public abstract class class_927<T extends class_1308, M extends class_583<T>> implements class_3883<T, M> {
    protected final M field_4737;
    public final List<class_4606<T, M>> features = new ArrayList<>();

    protected class_927(class_5617.class_5618 context, M model, float shadowRadius) {
        field_4737 = model;
    }

    public abstract class_2960 method_3931(T entity);

    protected void method_4042(T entity, class_4587 matrices, float tickDelta) {}

    public boolean method_4046(class_4606<T, M> feature) {
        return features.add(feature);
    }

    /** Scales and poses the creature for one frame, as the game does before drawing. */
    public void render(T entity, float tickDelta, class_4587 matrices) {
        method_4042(entity, matrices, tickDelta);
        field_4737.method_2819(entity, 0, 0, entity.field_6012 + tickDelta, 0, 0);
    }
}
