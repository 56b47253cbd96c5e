/*
 * Draws an animated tooltip: a dark box sized to the widest line and kept on screen, then each
 * line colored from one shared 4-second clock. Lines tagged with the marker circle with trailing
 * ghost copies, the Shift hint line is drawn gray, and other lines split into a separately colored
 * title and body. The pose push and depth-test change made at the start are undone at the end.
 */
package com.evraro.worldwidekindness.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class WorldWideKindnessTooltipRenderer {

    /**
     * Lines whose text contains this marker are drawn as short lines, with the marker removed
     * before drawing.
     */
    private static final String MARKER = "[[wwk_short]]";

    private static final int SILVER_LIGHT = 0x00F8F8F8;
    private static final int SILVER_DARK = 0x00C0C0C0;

    private static final int GOLD_DARK = 0x00B8860B;
    private static final int GOLD_LIGHT = 0x00FFD700;

    private static final int RED_GOLD = 0x00FF4500;
    private static final int GOLD_BRIGHT = 0x00FFD700;

    public static void render(List<Component> lines, GuiGraphics graphics, int mouseX, int mouseY, Minecraft mc) {
        graphics.m_280168_().m_85836_();
        RenderSystem.disableDepthTest();
        // Moving 600 units toward the viewer, with depth testing off, keeps the tooltip over GUI
        // drawn earlier at lower depth.
        graphics.m_280168_().m_252880_(0, 0, 600);

        Font font = mc.f_91062_;
        int maxWidth = 0;

        for (Component line : lines) {
            maxWidth = Math.max(maxWidth, font.m_92852_(line));
        }

        int lineHeight = 10;
        int padding = 6;
        int textWidth = maxWidth + padding * 2;
        int textHeight = lines.size() * lineHeight + 10;
        int bgX = mouseX + 12;
        int bgY = mouseY - 12;

        // Clamp example: screen width 320, box width 100, mouseX 250 gives bgX 262; 362 exceeds
        // 320, so bgX becomes 320 - 100 - 4 = 216, never below 2.
        if (bgX + textWidth > graphics.m_280182_()) {
            bgX = Math.max(2, graphics.m_280182_() - textWidth - 4);
        }
        if (bgY + textHeight > graphics.m_280206_()) {
            bgY = Math.max(2, graphics.m_280206_() - textHeight - 4);
        }

        graphics.m_280509_(bgX, bgY, bgX + textWidth, bgY + textHeight, 0xD0101010);

        long now = System.currentTimeMillis();
        // Runs 0 to 1 every 4 s; every color and the short-line circle read this one value so they
        // move in step.
        float globalT = (now % 4000) / 4000f;

        int y = bgY + padding - 1;
        int lineIndex = 0;

        for (Component line : lines) {
            String raw = line.getString();
            boolean isShort = raw.contains(MARKER);
            String clean = isShort ? raw.replace(MARKER, "") : raw;

            // Blank lines still take vertical space but do not advance lineIndex, so the
            // silver/gold alternation skips them.
            if (clean.isEmpty()) {
                y += lineHeight;
                continue;
            }

            int primaryColor = getLineColor(lineIndex, globalT);
            int titleColor = interpolateColor(RED_GOLD, GOLD_BRIGHT, getGradientFactor(globalT));

            if (isShort) {
                int shortColor = interpolateColor(SILVER_LIGHT, GOLD_BRIGHT, getGradientFactor(globalT));
                float dx = (float) Math.sin(globalT * Math.PI * 2) * 3.0f;
                float dy = (float) Math.cos(globalT * Math.PI * 2) * 3.0f;
                renderMovingTextWithGhosts(graphics, font, clean, bgX + padding, y, dx, dy, shortColor);
            } else {
                // The hint line is drawn from the original component in gray, without any
                // gradient.
                if (clean.contains("按住 Shift")) {
                    graphics.m_280614_(font, line, bgX + padding, y, 0xAAAAAA, false);
                } else {
                    renderDetailLine(graphics, font, clean, bgX + padding, y, titleColor, primaryColor, globalT);
                }
            }

            y += lineHeight;
            lineIndex++;
        }

        RenderSystem.enableDepthTest();
        graphics.m_280168_().m_85849_();
    }

    private static int getLineColor(int index, float t) {
        if (index % 2 == 0) {
            return interpolateColor(SILVER_DARK, SILVER_LIGHT, getGradientFactor(t));
        } else {
            return interpolateColor(GOLD_DARK, GOLD_BRIGHT, getGradientFactor(t));
        }
    }

    private static float getGradientFactor(float t) {
        return (float) ((Math.sin(t * Math.PI * 2) + 1.0) / 2.0);
    }

    private static void renderDetailLine(GuiGraphics graphics, Font font, String text, float x, float y,
                                         int titleColor, int bodyColor, float t) {
        // Without the keyword the whole line uses the body color.
        int splitIndex = findZhiCiEnd(text);

        if (splitIndex > 0) {
            String titlePart = text.substring(0, splitIndex);
            String bodyPart = text.substring(splitIndex);

            graphics.drawString(font, titlePart, x, y, titleColor, false);
            graphics.drawString(font, bodyPart, x + font.m_92895_(titlePart), y, bodyColor, false);
        } else {
            graphics.drawString(font, text, x, y, bodyColor, false);
        }
    }

    /**
     * Returns the index just after the keyword plus an immediately following full-width colon, or
     * -1 when the keyword is absent; for AB之赐：CD it returns 5, giving title AB之赐： and body CD.
     */
    private static int findZhiCiEnd(String text) {
        String keyword = "之赐";
        int idx = text.indexOf(keyword);
        if (idx == -1) return -1;

        int end = idx + keyword.length();
        if (end < text.length() && text.charAt(end) == '：') {
            return end + 1;
        }
        return end;
    }

    private static void renderMovingTextWithGhosts(GuiGraphics graphics, Font font, String text, float x, float y,
                                                   float dx, float dy, int color) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // Six ghosts, i from 6 down to 1, drawn at alpha 0.48 down to 0.08 and at 2.1 down to 0.35
        // times the offset, before the solid copy at the full offset.
        for (int i = 6; i >= 1; i--) {
            float alpha = 0.08f * i;
            float offX = dx * i * 0.35f;
            float offY = dy * i * 0.35f;

            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, alpha);
            graphics.drawString(font, text, x + offX, y + offY, color, false);
        }

        // Shader color is global state, so it is reset to opaque white before the solid copy and
        // left that way for later drawing.
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        graphics.drawString(font, text, x + dx, y + dy, color, false);

        RenderSystem.disableBlend();
    }

    private static int interpolateColor(int color1, int color2, float fraction) {
        int r1 = (color1 >> 16) & 0xFF;
        int g1 = (color1 >> 8) & 0xFF;
        int b1 = color1 & 0xFF;

        int r2 = (color2 >> 16) & 0xFF;
        int g2 = (color2 >> 8) & 0xFF;
        int b2 = color2 & 0xFF;

        int r = (int) (r1 + (r2 - r1) * fraction);
        int g = (int) (g1 + (g2 - g1) * fraction);
        int b = (int) (b1 + (b2 - b1) * fraction);

        return (r << 16) | (g << 8) | b;
    }
}
