// Stand-in for GeckoLib's GeoItemRenderer: draws an item's GeckoLib model with its texture, then its added layers.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoItemRenderer<T extends Item & GeoAnimatable> implements GeoRenderer<T> {
    private final GeoModel<T> model;
    private final List<GeoRenderLayer<T>> layers = new ArrayList<>();

    public GeoItemRenderer(GeoModel<T> model) { this.model = model; }

    public GeoItemRenderer<T> addRenderLayer(GeoRenderLayer<T> layer) {
        layers.add(layer);
        return this;
    }

    @SuppressWarnings("unchecked")
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource bufferSource,
                          int packedLight, int packedOverlay) {
        T animatable = (T) stack.m_41720_();
        BakedGeoModel baked = model.getBakedModel(model.getModelResource(animatable));
        ResourceLocation texture = model.getTextureResource(animatable);
        // Throws for a texture the resource manager cannot find, where Minecraft would draw its
        // missing-texture pattern.
        if (Minecraft.m_91087_().m_91098_().m_213713_(texture).isEmpty()) throw new IllegalArgumentException("Missing texture: " + texture);
        RenderType renderType = RenderType.entityCutoutNoCull(texture);
        VertexConsumer buffer = bufferSource.m_6299_(renderType);
        // Passes zero as the partial tick, where GeckoLib passes the client's frame time.
        reRender(baked, poseStack, bufferSource, animatable, renderType, buffer, 0, packedLight, packedOverlay, 1, 1, 1, 1);
        for (GeoRenderLayer<T> layer : layers)
            layer.render(poseStack, animatable, baked, renderType, bufferSource, buffer, 0, packedLight, packedOverlay);
    }
}
