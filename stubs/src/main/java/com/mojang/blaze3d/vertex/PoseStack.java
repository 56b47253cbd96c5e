// Stand-in for Mojang's PoseStack: a stack of JOML matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Matrix4f> stack = new ArrayDeque<>(java.util.List.of(new Matrix4f()));

    /**
     * Minecraft's last() gives a Pose with a normal matrix; this gives the matrix alone.
     */
    public Matrix4f last() { return stack.getLast(); }

    public void m_85836_() { stack.addLast(new Matrix4f(last())); }

    public void m_85849_() { stack.removeLast(); }

    public void m_252880_(float x, float y, float z) { last().translate(x, y, z); }

    public void m_252781_(Quaternionf rotation) { last().rotate(rotation); }

    public void m_85841_(float x, float y, float z) { last().scale(x, y, z); }
}
