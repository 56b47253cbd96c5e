// Stand-in for Mojang's RenderSystem: the shader colour that drawing uses and whether the depth test is on; other GL
// state is not kept.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    private static final float[] shaderColor = {1, 1, 1, 1};
    private static boolean depthTest = true;

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    public static float[] getShaderColor() { return shaderColor; }

    public static boolean isDepthTestEnabled() { return depthTest; }

    public static void disableDepthTest() { depthTest = false; }

    public static void enableDepthTest() { depthTest = true; }

    public static void enableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void disableBlend() {
    }
}
