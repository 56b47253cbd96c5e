/*
 * Client-only wiring that runs once during client setup. It registers the amulet's curio renderer
 * with Curios and adds a tooltip listener to the Forge game bus. The listener takes over the
 * tooltip of the amulet stack only: it builds the lines the usual way and passes them to the
 * custom tooltip renderer.
 */
package com.evraro.worldwidekindness.client;

import com.evraro.worldwidekindness.WorldwideKindness;
import com.evraro.worldwidekindness.client.renderer.WorldwideKindnessCurioRenderer;
import com.evraro.worldwidekindness.init.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

/**
 * Joins the client renderers: the curio renderer to Curios, and the tooltip renderer to Forge's tooltip event.
 */
@Mod.EventBusSubscriber(modid = WorldwideKindness.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class WorldWideKindnessClientSetup {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        CuriosRendererRegistry.register(ModItems.WORLDWIDE_KINDNESS.get(), WorldwideKindnessCurioRenderer::new);
        // Tooltip events are posted on the Forge game bus, not the mod bus this class subscribes
        // to, so the listener is added there by hand.
        MinecraftForge.EVENT_BUS.addListener(WorldWideKindnessClientSetup::onRenderTooltip);
    }

    private static void onRenderTooltip(RenderTooltipEvent.Pre event) {
        if (!event.getItemStack().m_150930_(ModItems.WORLDWIDE_KINDNESS.get())) return;
        // Cancelling suppresses the standard box, and the custom renderer draws the same lines at
        // the event's coordinates instead.
        event.setCanceled(true);
        Minecraft mc = Minecraft.m_91087_();
        WorldWideKindnessTooltipRenderer.render(Screen.m_280152_(mc, event.getItemStack()),
                event.getGraphics(), event.getX(), event.getY(), mc);
    }
}
