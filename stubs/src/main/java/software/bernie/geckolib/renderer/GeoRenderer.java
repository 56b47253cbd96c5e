// Stand-in for GeckoLib's GeoRenderer: draws a baked model's cube faces into a buffer.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoRenderer<T extends GeoAnimatable> {
    /**
     * Writes only the corner positions of each cube face, in blocks. Unlike GeckoLib, it ignores
     * the colour, light and overlay arguments.
     */
    default void reRender(BakedGeoModel model, PoseStack poseStack, MultiBufferSource bufferSource, T animatable, RenderType renderType,
                          VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay,
                          float red, float green, float blue, float alpha) {
        for (float[] c : model.cubes())
            for (int axis = 0; axis < 3; axis++)
                for (int side = 0; side < 2; side++)
                    for (int corner = 0; corner < 4; corner++) {
                        float[] p = new float[3];
                        int u = (axis + 1) % 3, v = (axis + 2) % 3;
                        p[axis] = c[axis] + side * c[axis + 3];
                        p[u] = c[u] + (corner == 1 || corner == 2 ? c[u + 3] : 0);
                        p[v] = c[v] + (corner >= 2 ? c[v + 3] : 0);
                        buffer.vertex(poseStack.last(), p[0] / 16, p[1] / 16, p[2] / 16);
                    }
    }
}
