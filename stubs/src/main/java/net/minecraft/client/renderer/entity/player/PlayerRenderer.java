// Stand-in for Minecraft's PlayerRenderer: draws a player's layers, among them the one Curios adds for worn curios.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;

import top.theillusivec4.curios.client.CuriosLayer;

public class PlayerRenderer implements RenderLayerParent<AbstractClientPlayer, EntityModel<AbstractClientPlayer>> {
    public void render(AbstractClientPlayer player, PoseStack poseStack, MultiBufferSource buffers, int light) {
        CuriosLayer.render(this, poseStack, buffers, light, player);
    }
}
