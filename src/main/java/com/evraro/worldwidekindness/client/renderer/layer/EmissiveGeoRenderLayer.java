/*
 * Adds a second pass over a GeckoLib model that redraws the same baked geometry with one extra
 * texture, in an eyes-style render type so it shows independently of world light. The texture is
 * fixed at construction and reused on every render call.
 */
package com.evraro.worldwidekindness.client.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class EmissiveGeoRenderLayer<T extends GeoAnimatable> extends GeoRenderLayer<T> {

    /**
     * Set once in the constructor and never changed by the layer.
     */
    private final ResourceLocation emissiveTexture;

    public EmissiveGeoRenderLayer(GeoRenderer<T> renderer, ResourceLocation emissiveTexture) {
        super(renderer);
        this.emissiveTexture = emissiveTexture;
    }

    @Override
    public void render(PoseStack poseStack,
                       T animatable,
                       BakedGeoModel bakedModel,
                       RenderType renderType,
                       MultiBufferSource bufferSource,
                       VertexConsumer buffer,
                       float partialTick,
                       int packedLight,
                       int packedOverlay) {

        // 使用眼球渲染类型，在黑暗中也发光
        RenderType eyes = RenderType.m_110488_(emissiveTexture);
        // Reuses the base pass's pose, model, light and overlay. It takes a fresh vertex consumer
        // from the buffer source for the eyes type, because the incoming buffer belongs to the
        // base render type. White colour multipliers leave the texture's own colours as they are.
        getRenderer().reRender(
                bakedModel,
                poseStack,
                bufferSource,
                animatable,
                eyes,
                bufferSource.m_6299_(eyes),
                partialTick,
                packedLight,
                packedOverlay,
                1f, 1f, 1f, 1f       // a=1，alpha-cutout 贴图会自镂空
        );
    }

}
