/*
 * Builds a GeckoLib item renderer that adds a glow layer only when an emissive texture can be
 * found for the given item id; otherwise it draws just the base model.
 */
package com.evraro.worldwidekindness.client.renderer;

import com.evraro.worldwidekindness.client.EmissiveHelper;
import com.evraro.worldwidekindness.client.renderer.layer.EmissiveGeoRenderLayer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoItemRenderer;

public class AutoEmissiveGeoRenderer<T extends Item & GeoAnimatable> extends GeoItemRenderer<T> {
    /**
     * @param model      客户端的模型 (client)
     * @param itemId     当前 GeckoLib 物品的注册名，用于自动推算
     */
    public AutoEmissiveGeoRenderer(GeoModel<T> model, ResourceLocation itemId) {
        super(model);
        // The lookup runs once, when the renderer is built. An empty result means no layer is
        // added for this renderer's whole life.
        EmissiveHelper.find(itemId).ifPresent(tex ->
                addRenderLayer(new EmissiveGeoRenderLayer<>(this, tex)));
    }
}
