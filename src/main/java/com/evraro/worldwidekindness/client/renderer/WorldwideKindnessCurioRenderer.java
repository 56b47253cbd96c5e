/*
 * Draws the worn item on a living entity for Curios. It first follows the entity's sneak shift and
 * tilt, then moves the model to a fixed offset, flips and scales it, and hands the stack to one
 * shared GeckoLib renderer in the fixed display context. The first and last pose-stack calls in
 * render enclose these transforms, so they stay inside this call.
 */
package com.evraro.worldwidekindness.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.ICurioRenderer;

/**
 * 世界之眼 Curio 渲染器
 */
public class WorldwideKindnessCurioRenderer implements ICurioRenderer {

    /**
     * One instance serves every call and every wearer. Its emissive lookup therefore runs once,
     * when this class is loaded.
     */
    private static final WorldwideKindnessGeoRenderer RENDERER = new WorldwideKindnessGeoRenderer();

    // 在项链槽的正下方
    private static final float OFFSET_X = -0.313f;
    private static final float OFFSET_Y =  1.26f;
    private static final float OFFSET_Z =  0.087f;

    /**
     * The X rotation of 180 degrees turns the model over after the offset. ROT_Y and ROT_Z are 0,
     * so their two rotations currently leave the pose unchanged.
     */
    private static final float ROT_X = 180f;
    private static final float ROT_Y = 0f;
    private static final float ROT_Z = 0f;

    /**
     * Scaling comes after the translation and rotations. It shrinks the model to 0.625 of its size
     * but does not scale the offsets above.
     */
    private static final float SCALE = 0.625f;

    @Override
    public <T extends LivingEntity, M extends EntityModel<T>> void render(
            ItemStack stack,
            SlotContext slotContext,
            PoseStack poseStack,
            RenderLayerParent<T, M> renderLayerParent,
            MultiBufferSource buffer,
            int light,
            float limbSwing,
            float limbSwingAmount,
            float partialTicks,
            float ageInTicks,
            float netHeadYaw,
            float headPitch) {

        poseStack.m_85836_();

        // 随实体偏移与旋转（潜行等）
        ICurioRenderer.translateIfSneaking(poseStack, slotContext.entity());
        // The sneak adjustments come before the fixed offsets, so the offsets are measured in the
        // already shifted and tilted frame.
        ICurioRenderer.rotateIfSneaking(poseStack, slotContext.entity());

        // 位置/朝向/缩放
        poseStack.m_252880_(OFFSET_X, OFFSET_Y, OFFSET_Z);
        poseStack.m_252781_(Axis.f_252529_.m_252977_(ROT_X));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(ROT_Y));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(ROT_Z));
        poseStack.m_85841_(SCALE, SCALE, SCALE);

        // GeckoLib 渲染，固定显示（不用 THIRD_PERSON）
        RENDERER.m_108829_(stack, ItemDisplayContext.FIXED, poseStack, buffer, light, OverlayTexture.f_118083_);

        poseStack.m_85849_();
    }
}
