/*
 * On the client, keeps the render distance at 8 or less while the local player wears the amulet.
 * After client ticks on which the world's game time is a multiple of 20, a setting above 8 is set
 * to 8 and the options are saved. Settings of 8 or less are left unchanged.
 */
package com.evraro.worldwidekindness.event;

import com.evraro.worldwidekindness.WorldwideKindness;
import com.evraro.worldwidekindness.init.ModItems;
import com.evraro.worldwidekindness.util.CuriosCache;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = WorldwideKindness.MOD_ID, value = Dist.CLIENT)
public class WorldWideKindnessRenderDistanceHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        // Ticks with no player or no level do nothing.
        if (player == null || mc.f_91073_ == null) return;

        if (!CuriosCache.hasCurio(player, ModItems.WORLDWIDE_KINDNESS.get())) return;
        // The curio check runs on every tick before this filter. The option is touched on at most
        // one tick in 20.
        if (mc.f_91073_.m_46467_() % 20 != 0) return; // 每秒检查一次

        Options options = mc.f_91066_;
        int current = options.m_231984_().m_231551_();
        // Example: a setting of 12 becomes 8 and is saved. If the player raises it again, it drops
        // back within 20 game ticks.
        if (current > 8) {
            options.m_231984_().m_231514_(8);
            options.m_92169_(); // 写回 options.txt
        }
    }
}
