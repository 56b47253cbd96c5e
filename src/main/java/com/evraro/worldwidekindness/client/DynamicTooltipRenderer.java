/*
 * Client-only builders for animated item names that return a fresh component with one colored
 * child per character, its colors taken from the current clock, so the effect only moves when the
 * name is rebuilt on later frames. One variant ripples a sine wave across the characters; the
 * other pulses every character in the same color together.
 */
package com.evraro.worldwidekindness.client;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class DynamicTooltipRenderer {

    public static Component buildFlowingTwoColorName(String text, int color1, int color2) {
        MutableComponent result = Component.m_237113_("");
        long now = System.currentTimeMillis();
        // Kept to the last 100 s (40 whole waves), so the float keeps its fraction.
        float timeSec = (now % 100000L) / 1000.0F;
        int totalLen = text.length();

        if (totalLen == 0) return result;

        for (int i = 0; i < totalLen; i++) {
            char c = text.charAt(i);
            // Spaces go in unstyled but still advance i, so they keep their share of the wave
            // offset for the characters after them.
            if (c == ' ') {
                result.m_7220_(Component.m_237113_(" "));
                continue;
            }

            // 0.4 cycles per second gives a 2.5 s wave, and 0.08 per character spreads one full
            // wave over 12.5 characters; at timeSec 0 the character at index 5 has phase 0.4.
            float phase = (timeSec * 0.4f + i * 0.08f) % 1.0f;
            float factor = (float)((Math.sin(phase * Math.PI * 2.0) + 1.0) / 2.0);
            int color = interpolateColor(color1, color2, factor);

            result.m_7220_(Component.m_237113_(String.valueOf(c))
                    .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(color))));
        }

        return result;
    }

    public static Component buildTwoColorBreathingName(String text, int color1, int color2) {
        MutableComponent result = Component.m_237113_("");
        long now = System.currentTimeMillis();
        // Sine of milliseconds times 0.002 repeats about every 3.14 s; the result is mapped from
        // -1..1 into 0..1 so it can drive the blend.
        float t = (float)((Math.sin(now * 0.002) + 1.0) / 2.0);
        int color = interpolateColor(color1, color2, t);

        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == ' ') {
                result.m_7220_(Component.m_237113_(" "));
            } else {
                result.m_7220_(Component.m_237113_(String.valueOf(c))
                        .m_6270_(Style.f_131099_.m_131148_(TextColor.m_131266_(color))));
            }
        }

        return result;
    }

    /**
     * Blends each RGB channel linearly and drops any alpha byte; halfway from 0x000000 to 0xFFFFFF
     * gives 127 per channel, 0x7F7F7F, because the cast truncates.
     */
    private static int interpolateColor(int color1, int color2, float fraction) {
        int r1 = (color1 >> 16) & 0xFF;
        int g1 = (color1 >> 8) & 0xFF;
        int b1 = color1 & 0xFF;
        int r2 = (color2 >> 16) & 0xFF;
        int g2 = (color2 >> 8) & 0xFF;
        int b2 = color2 & 0xFF;
        int r = (int)(r1 + (r2 - r1) * fraction);
        int g = (int)(g1 + (g2 - g1) * fraction);
        int b = (int)(b1 + (b2 - b1) * fraction);
        return (r << 16) | (g << 8) | b;
    }
}
