package net.minecraft;

import java.util.Map;

/** Stand-in for Minecraft's EntityRendererFactory, with a context that bakes the registered model layers. */
public interface class_5617<T extends class_1308> {
    class_927<T, ?> create(class_5618 context);

    final class class_5618 {
        private final Map<class_5601, class_5607> layers;

        public class_5618(Map<class_5601, class_5607> layers) {
            this.layers = layers;
        }

        public class_630 method_32167(class_5601 layer) {
            class_5607 model = layers.get(layer);
            if (model == null) throw new IllegalArgumentException("No model for layer " + layer);
            return model.method_32109();
        }
    }
}
