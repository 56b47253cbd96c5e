/*
 * Tests the amulet's client drawing: tooltip lines, the hover box with its ghosted short line, and
 * the worn model. Expected text comes from the bundled lang files, and holding shift switches the
 * tooltip from the short line plus a prompt to the full guide. The shift key is released after
 * each test so its pressed state does not carry over.
 */
package com.evraro.worldwidekindness.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evraro.worldwidekindness.init.ModItems;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import top.theillusivec4.curios.api.CuriosApi;

class ClientRenderTest {
    private static final String K = "item.worldwide_kindness.worldwide_kindness";
    /**
     * Key code 340 is GLFW's left shift.
     */
    private static final InputConstants.Key SHIFT = InputConstants.Type.KEYSYM.getOrCreate(340);

    @TempDir
    Path dir;

    private Minecraft join(String name) {
        Minecraft mc = Minecraft.boot(dir);
        mc.joinWorld(new MinecraftServer(new HashMap<>()), name);
        return mc;
    }

    private static String lang(String code, String key) {
        return JsonParser.parseReader(new InputStreamReader(ClientRenderTest.class.getResourceAsStream(
                "/assets/worldwide_kindness/lang/" + code + ".json"), StandardCharsets.UTF_8)).getAsJsonObject().get(key).getAsString();
    }

    private static List<String> titleAndBody(String line) {
        // Splits a guide line just after the three-character marker 之赐：, giving the title and body
        // that the renderer emits as separate pieces.
        int k = line.indexOf("之赐：") + 3;
        return List.of(line.substring(0, k), line.substring(k));
    }

    @AfterEach
    void releaseShift() { InputConstants.press(SHIFT, false); }

    @Test
    void tooltipIsFlowingNameShortLineAndPromptOrGuideWithShift() {
        Minecraft mc = join("TipReader");
        ItemStack stack = new ItemStack(ModItems.WORLDWIDE_KINDNESS.get());
        List<Component> lines = Screen.m_280152_(mc, stack);
        assertEquals(lang("en_us", K), lines.get(0).getString());
        // The short line carries the [[wwk_short]] marker at this stage; the renderer strips it
        // before drawing.
        assertEquals("[[wwk_short]]" + lang("en_us", K + ".short_desc"), lines.get(1).getString());
        assertEquals("按住 Shift 显示详情", lines.get(2).getString());
        // The prompt has colour 0x555555 and is the third and last line when shift is not held.
        assertEquals(new Style(TextColor.m_131266_(0x555555), true), lines.get(2).getStyle());
        assertEquals(3, lines.size());

        mc.setLanguage("zh_cn");
        InputConstants.press(SHIFT, true);
        lines = Screen.m_280152_(mc, stack);
        String[] guide = lang("zh_cn", K + ".guide").split("\n");
        // With shift, the name is followed by one line per guide line, each holding title and body
        // as two siblings. The name's characters are coloured one by one, with more than one
        // colour among them.
        assertEquals(guide.length + 1, lines.size());
        for (int i = 0; i < guide.length; i++)
            assertEquals(titleAndBody(guide[i]), lines.get(i + 1).getSiblings().stream().map(Component::getString).toList());
        var chars = lines.get(0).getSiblings().get(0).getSiblings();
        assertTrue(chars.stream().map(c -> c.getStyle().color().value()).distinct().count() > 1, "name colours flow");
    }

    @Test
    void hoverDrawsBoxOnScreenShortLineWithGhostsOrGuideWithShift() {
        Minecraft mc = join("Hoverer");
        ItemStack stack = new ItemStack(ModItems.WORLDWIDE_KINDNESS.get());
        GuiGraphics g = new GuiGraphics(640, 240);
        // Hovering at (630, 235) on a 640×240 screen keeps the box on screen: right edge 636, top
        // 196, bottom 236, background 0xD0101010.
        g.renderTooltip(mc.f_91062_, stack, 630, 235);
        var box = g.fills.get(0);
        assertEquals(List.of(0xD0101010, 636, 196, 236), List.of(box.color(), box.x2(), box.y1(), box.y2()));
        assertTrue(g.strings.stream().noneMatch(t -> t.text().contains("[[wwk_short]]")));
        var marked = g.strings.stream().filter(t -> t.text().equals(lang("en_us", K + ".short_desc"))).toList();
        // The short line is drawn seven times: six ghosts fading from alpha 0.48 to 0.08 in steps
        // of 0.08, then the solid copy at 1.
        assertEquals(List.of(48, 40, 32, 24, 16, 8, 100), marked.stream().map(t -> Math.round(t.alpha() * 100)).toList());
        float dx = marked.get(6).x() - box.x1() - 6, dy = marked.get(6).y() - box.y1() - 15;
        assertEquals(3, Math.hypot(dx, dy), 1e-3);
        // The solid copy sits a distance of 3 from its base spot (box corner plus 6, 15), and the
        // oldest ghost sits 2.1 times as far along x.
        assertEquals(2.1f * dx, marked.get(0).x() - box.x1() - 6, 1e-3);
        assertEquals(new Matrix4f(), g.m_280168_().last());
        // After drawing, the pose stack is back to identity and depth testing is on.
        assertTrue(RenderSystem.isDepthTestEnabled());

        mc.setLanguage("zh_cn");
        InputConstants.press(SHIFT, true);
        g = new GuiGraphics(640, 240);
        g.renderTooltip(mc.f_91062_, stack, 0, 20);
        List<String> expected = new ArrayList<>(List.of(lang("zh_cn", K)));
        for (String line : lang("zh_cn", K + ".guide").split("\n")) expected.addAll(titleAndBody(line));
        // With shift, only the name and each guide line's title and body are drawn; the short line
        // and the prompt are gone.
        assertEquals(expected, g.strings.stream().map(GuiGraphics.Text::text).toList());

        g = new GuiGraphics(640, 240);
        g.renderTooltip(mc.f_91062_, new ItemStack(Items.DIRT), 0, 20);
        // Other items keep the standard background colour.
        assertEquals(0xF0100010, g.fills.get(0).color());
    }

    @Test
    void wornAmuletIsDrawnAsModelThenGlowAtItsOffset() {
        Minecraft mc = join("Wearer");
        var buffers = new MultiBufferSource.BufferSource();
        new PlayerRenderer().render(mc.f_91074_, new PoseStack(), buffers, 0xF000F0);
        // Without the amulet worn, nothing is drawn.
        assertTrue(buffers.buffers.isEmpty());

        CuriosApi.getCuriosInventory(mc.getSingleplayerServer().players.get(0)).resolve().get()
                .setEquippedCurio("necklace", 0, new ItemStack(ModItems.WORLDWIDE_KINDNESS.get()));
        new PlayerRenderer().render(mc.f_91074_, new PoseStack(), buffers, 0xF000F0);
        String tex = "textures/item/worldwide_kindness_3d";
        assertEquals(List.of(new RenderType("entity_cutout_no_cull", new ResourceLocation("worldwide_kindness", tex + ".png")),
                new RenderType("eyes", new ResourceLocation("worldwide_kindness", tex + "_emissive.png"))),
                List.copyOf(buffers.buffers.keySet()));
        var drawn = List.copyOf(buffers.buffers.values());
        // The model is drawn twice over the same vertices, first with the cutout texture, then
        // with the emissive texture in the eyes render type.
        assertEquals(drawn.get(0).vertices, drawn.get(1).vertices);
        Vector3f corner = new Matrix4f().translate(-0.313f, 1.26f, 0.087f).rotateX((float) Math.toRadians(180)).scale(0.625f)
                .transformPosition(new Vector3f(-2 / 16f, 0, -0.5f / 16));
        // The first vertex is the model corner (-2/16, 0, -0.5/16) moved by the attach transform:
        // translate by (-0.313, 1.26, 0.087), turn 180° about x, then scale by 0.625.
        assertTrue(corner.equals(drawn.get(0).vertices.get(0), 1e-5f));
    }
}
