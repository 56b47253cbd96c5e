// Stand-in for Minecraft's MultiBufferSource: one buffer per render type, kept in the order first asked for.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, VertexConsumer> buffers = new LinkedHashMap<>();

        public VertexConsumer m_6299_(RenderType type) { return buffers.computeIfAbsent(type, t -> new VertexConsumer()); }
    }
}
