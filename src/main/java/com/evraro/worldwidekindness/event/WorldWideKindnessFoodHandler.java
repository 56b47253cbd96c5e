/*
 * Undoes the saturation gained from eating while the amulet is worn, and hurts the player by the
 * amount gained. Starting to use an edible item records the current saturation, finishing flags
 * the player, and that player's next end-of-tick compares, restores and deals damage. Both static
 * collections are keyed by UUID, shared by all players on the server, and emptied by clearCache.
 */
package com.evraro.worldwidekindness.event;

import com.evraro.worldwidekindness.WorldwideKindness;
import com.evraro.worldwidekindness.init.ModItems;
import com.evraro.worldwidekindness.util.CuriosCache;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = WorldwideKindness.MOD_ID)
public class WorldWideKindnessFoodHandler {
    // 记录吃东西开始时的饱和度
    private static final Map<UUID, Float> saturationAtStart = new HashMap<>();
    // 标记玩家是否刚刚吃完东西，等待饱和度增加
    private static final Set<UUID> justFinishedEating = new HashSet<>();

    /**
     * Empties both collections, so any pending restore is dropped.
     */
    public static void clearCache() {
        saturationAtStart.clear();  // 清空映射表
        justFinishedEating.clear(); // 清空标记表
    }

    /**
     * 当玩家开始使用物品事件
     * 只有当装备有世界之眼且物品可食用时，才记录玩家开始吃东西时的饱和度值
     * 
     * @param event 物品开始使用事件
     */
    @SubscribeEvent
    public static void onItemUseStart(LivingEntityUseItemEvent.Start event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        if (player.m_9236_().m_5776_()) {
            return;
        }
        ItemStack stack = event.getItem();

        // 只处理可食用物品
        if (stack.m_41619_() || !stack.m_41614_()) {
            return;
        }

        // 检查玩家是否装备有世界之眼
        if (!CuriosCache.hasCurio(player, ModItems.WORLDWIDE_KINDNESS.get())) {
            return;
        }

        // 记录开始吃东西时的饱和度
        saturationAtStart.put(player.m_20148_(), player.m_36324_().m_38722_());
    }

    /**
     * 当玩家完成使用物品事件
     * 标记玩家已完成吃东西，等待饱和度更新
     * 
     * @param event 物品完成使用事件
     */
    @SubscribeEvent
    public static void onItemUseFinish(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        if (player.m_9236_().m_5776_()) {
            return;
        }
        ItemStack stack = event.getItem();

        // 只处理可食用物品
        if (stack.m_41619_() || !stack.m_41614_()) {
            return;
        }

        // 检查玩家是否装备有世界之眼
        if (!CuriosCache.hasCurio(player, ModItems.WORLDWIDE_KINDNESS.get())) {
            return;
        }

        // 标记玩家刚刚吃完东西，饱和度会在下一帧更新
        justFinishedEating.add(player.m_20148_());
    }

    /**
     * 玩家滴答事件处理
     * 检查刚刚吃完东西的玩家，如果饱和度增加了，就恢复到吃东西前的值，并造成伤害
     * 
     * @param event 玩家滴答事件
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Player player = event.player;
        if (player.m_9236_().m_5776_()) {
            return;
        }

        UUID playerId = player.m_20148_();

        // 检查玩家是否刚刚吃完东西
        if (!justFinishedEating.remove(playerId)) {
            return;
        }

        // 获取开始吃东西时的饱和度
        Float startSaturation = saturationAtStart.remove(playerId);
        // No start value exists if eating began without the amulet, so putting it on mid-meal has
        // no effect on that meal.
        if (startSaturation == null) {
            return;
        }

        // 获取当前饱和度
        float currentSaturation = player.m_36324_().m_38722_();

        // 计算饱和度增加量
        float gain = currentSaturation - startSaturation;

        // 如果饱和度没有增加或增加量极小，忽略
        if (gain <= 0.001f) {
            return;
        }

        // 恢复饱和度到吃东西前的值
        player.m_36324_().m_38717_(startSaturation);

        // 造成等同于饱和度增加量的伤害（至少1点伤害）
        float damage = Math.max(1.0f, gain);
        player.m_6469_(player.m_269291_().m_269341_(), damage);
    }
}
