/*
 * Registers the model layers and renderers for three entities from ModEntities on the client side,
 * through the Fabric registries. Each layer key is paired with its createBodyLayer factory. Each
 * renderer constructor later fetches its layer from the renderer context using that same key.
 */
package fr.garledor.client;

import fr.garledor.client.model.ObserverModel;
import fr.garledor.client.model.ShadowHumanoidModel;
import fr.garledor.client.renderer.ContraryRenderer;
import fr.garledor.client.renderer.ObserverRenderer;
import fr.garledor.client.renderer.SilhouetteRenderer;
import fr.garledor.registry.ModEntities;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

public final class GarleDorClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        EntityModelLayerRegistry.registerModelLayer(ObserverModel.LAYER_LOCATION, ObserverModel::createBodyLayer);
        EntityRendererRegistry.register(ModEntities.OBSERVER, ObserverRenderer::new);
        // The contrary and silhouette layers use one geometry factory but keep separate keys, and
        // each renderer requests its own key.
        EntityModelLayerRegistry.registerModelLayer(ShadowHumanoidModel.CONTRARY_LAYER, ShadowHumanoidModel::createBodyLayer);
        EntityModelLayerRegistry.registerModelLayer(ShadowHumanoidModel.SILHOUETTE_LAYER, ShadowHumanoidModel::createBodyLayer);
        EntityRendererRegistry.register(ModEntities.CONTRARY, ContraryRenderer::new);
        EntityRendererRegistry.register(ModEntities.SILHOUETTE, SilhouetteRenderer::new);
    }
}
