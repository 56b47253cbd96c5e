// Stand-in for Curios' render layer: draws each worn curio that has a registered renderer.
package top.theillusivec4.curios.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

public class CuriosLayer {
    public static <T extends LivingEntity, M extends EntityModel<T>> void render(RenderLayerParent<T, M> parent, PoseStack poseStack,
                                                                                 MultiBufferSource buffers, int light, T entity) {
        CuriosApi.getCuriosInventory(entity).ifPresent(inventory -> inventory.getCurios().forEach((id, handler) -> {
            for (int i = 0; i < handler.getSlots(); i++) {
                ItemStack stack = handler.getStacks().getStackInSlot(i);
                SlotContext slot = new SlotContext(id, entity, i, false, true);
                CuriosRendererRegistry.getRenderer(stack.m_41720_()).ifPresent(renderer -> {
                    poseStack.m_85836_();
                    // Passes zero for limb swing, partial ticks, head yaw and pitch, where Curios
                    // passes the values from the entity's render call.
                    renderer.render(stack, slot, poseStack, parent, buffers, light, 0, 0, 0, entity.f_19797_, 0, 0);
                    poseStack.m_85849_();
                });
            }
        }));
    }
}
