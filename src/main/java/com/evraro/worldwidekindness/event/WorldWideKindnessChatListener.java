/*
 * Gives each player the amulet item once, when they send a fixed chat phrase on the server. A
 * tracker taken from the player's server level records claims by UUID and the amulet key, and a
 * repeat attempt only gets a refusal message. A first claim hands the item over, records the
 * claim, sends a success message and plays a sound at the player.
 */
package com.evraro.worldwidekindness.event;

import com.evraro.worldwidekindness.WorldwideKindness;
import com.evraro.worldwidekindness.init.ModItems;
import com.evraro.worldwidekindness.util.AmuletObtainTracker;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = WorldwideKindness.MOD_ID)
public class WorldWideKindnessChatListener {

    private static final String REQUIRED_TEXT = "废物世界！有本事你就打死我！";
    private static final String AMULET_KEY = "worldwide_kindness";

    @SubscribeEvent
    public static void onServerChat(ServerChatEvent event) {
        ServerPlayer player = event.getPlayer();
        if (player.m_9236_().m_5776_())
            return;

        String message = event.getMessage().getString();
        // Leading and trailing spaces are ignored, but the rest must match exactly, including
        // punctuation.
        if (!message.trim().equals(REQUIRED_TEXT))
            return;

        // 记录是否已领取过
        ServerLevel serverLevel = player.m_284548_();
        AmuletObtainTracker tracker = AmuletObtainTracker.get(serverLevel);
        if (tracker.hasObtained(player.m_20148_(), AMULET_KEY)) {
            player.m_213846_(Component.m_237113_("§c你已经获得过世界之礼了。"));
            return;
        }

        ItemStack stack = new ItemStack(ModItems.WORLDWIDE_KINDNESS.get());
        // If the inventory insert returns false, the same stack goes to the second player call
        // instead.
        if (!player.m_150109_().m_36054_(stack)) {
            player.m_36176_(stack, false);
        }

        // The claim is recorded only after the item has been handed out, and nothing between those
        // two steps can return early.
        tracker.markObtained(player.m_20148_(), AMULET_KEY);

        player.m_213846_(Component.m_237113_("§a世界回应了你的呼唤……你获得了[世界之礼]！"));

        // The sound plays at the player's current coordinates with volume 1.5 and pitch 0.8.
        player.m_284548_().m_6263_(
                null,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11894_,
                SoundSource.PLAYERS,
                1.5F,
                0.8F
        );

    }
}
