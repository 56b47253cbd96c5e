// Stand-in for Minecraft's GuiGraphics: records the fills and strings drawn on a screen of a given size; a hovered
// stack's tooltip posts Forge's RenderTooltipEvent.Pre and is drawn plainly unless a listener cancels it.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.common.MinecraftForge;

public class GuiGraphics {
    public record Fill(int x1, int y1, int x2, int y2, int color) {
    }

    public record Text(String text, float x, float y, int color, float alpha) {
    }

    public final List<Fill> fills = new ArrayList<>();
    public final List<Text> strings = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private final int width;
    private final int height;

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public PoseStack m_280168_() { return pose; }

    public int m_280182_() { return width; }

    public int m_280206_() { return height; }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) { fills.add(new Fill(x1, y1, x2, y2, color)); }

    public int drawString(Font font, String text, float x, float y, int color, boolean shadow) {
        strings.add(new Text(text, x, y, color, RenderSystem.getShaderColor()[3]));
        return (int) x + font.m_92895_(text);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return drawString(font, text.getString(), x, y, color, shadow);
    }

    public void renderTooltip(Font font, ItemStack stack, int x, int y) {
        List<Component> lines = Screen.m_280152_(Minecraft.m_91087_(), stack);
        if (MinecraftForge.EVENT_BUS.post(new RenderTooltipEvent.Pre(stack, this, x, y))) return;
        int w = lines.stream().mapToInt(font::m_92852_).max().orElse(0);
        // One flat fill stands in for Minecraft's bordered tooltip box, which is also moved to
        // stay on screen.
        m_280509_(x + 12, y - 12, x + 12 + w, y - 12 + lines.size() * 10, 0xF0100010);
        for (int i = 0; i < lines.size(); i++) m_280614_(font, lines.get(i), x + 12, y - 12 + i * 10, -1, true);
    }
}
