/*
 * Answers whether a player wears a given item in any Curios slot and whether that worn stack has a
 * true Disabled flag, using static per-player maps. Each query first compares the level's game
 * time with the player's last refresh tick; once 10 or more ticks have passed, refresh rescans
 * every slot and rebuilds that player's entries. Keys start with the player UUID, so invalidate
 * and refresh clear one player by prefix.
 */
package com.evraro.worldwidekindness.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * Curios 状态缓存工具类。
 *
 * 【用法】
 *   用于高效查询某个玩家是否佩戴了某件物品，
 *   以及该物品是否处于“禁用”状态（通过 NBT 中的 Disabled 标记）。
 *
 * 【设计要点】
 *   1. 使用 ConcurrentHashMap 保证多线程安全。
 *   2. 为每个玩家维护一份缓存数据，避免重复遍历 Curios 库存。
 *   3. 缓存刷新周期固定为 10 tick（约 0.5 秒）。
 *   4. 提供 invalidate()，可手动清除某个玩家的缓存。
 */
public class CuriosCache {

    // 缓存：key = "玩家UUID:物品id"，value = 是否存在
    // 使用 ConcurrentHashMap 保证多线程安全
    private static final Map<String, Boolean> hasItemCache = new ConcurrentHashMap<>();

    // 缓存：key = "玩家UUID:物品id:disabled"，value = 物品是否处于禁用状态
    private static final Map<String, Boolean> isDisabledCache = new ConcurrentHashMap<>();

    // 记录每个玩家上一次更新缓存的游戏 tick（用于判断是否该再次刷新）
    private static final Map<String, Long> lastRefresh = new ConcurrentHashMap<>();

    // 缓存刷新周期（单位：tick），每 10 tick 刷新一次库存数据
    private static final long REFRESH_INTERVAL_TICKS = 10;

    /** 为指定玩家和物品生成缓存键 */
    private static String key(Player player, Item item) {
        // Keys look like uuid:namespace:path; the disabled map appends :disabled, so a prefix
        // match on the UUID clears both maps.
        return player.m_20148_().toString() + ":" + ForgeRegistries.ITEMS.getKey(item).toString();
    }

    /**
     * 检查玩家是否佩戴指定物品（自动判断是否需要刷新缓存）。
     * 若缓存过期，会重新读取 Curios 数据。
     */
    public static boolean hasCurio(Player player, Item item) {
        if (shouldRefresh(player)) refresh(player);
        // A missing key means the item was not found at the last refresh, so it reads as false.
        return hasItemCache.getOrDefault(key(player, item), false);
    }

    /**
     * 检查该物品是否处于“禁用”状态（即 NBT 中 Disabled=true）。
     * 若缓存需要刷新也会自动刷新。
     */
    public static boolean isCurioDisabled(Player player, Item item) {
        if (shouldRefresh(player)) refresh(player);
        return isDisabledCache.getOrDefault(key(player, item) + ":disabled", false);
    }

    /**
     * 手动清除指定玩家的缓存，下次查询时会重新读取。
     */
    public static void invalidate(Player player) {
        String playerKey = player.m_20148_().toString();
        // Removing lastRefresh too resets the baseline to 0, so the next query refreshes as long
        // as game time is at least 10.
        hasItemCache.keySet().removeIf(k -> k.startsWith(playerKey));
        isDisabledCache.keySet().removeIf(k -> k.startsWith(playerKey));
        lastRefresh.remove(playerKey);
    }

    /** 判断距离上次刷新是否已超过指定周期（避免频繁刷新） */
    private static boolean shouldRefresh(Player player) {
        String playerKey = player.m_20148_().toString();
        long now = player.m_9236_().m_46467_();
        // With no stored tick the baseline is 0; at game time 25 with a last refresh at 18, 7 < 10
        // and the cached values are reused.
        return now - lastRefresh.getOrDefault(playerKey, 0L) >= REFRESH_INTERVAL_TICKS;
    }

    /**
     * 执行一次完整的缓存刷新。
     * 从 Curios 库存遍历所有插槽，记录每件物品的存在与禁用状态。
     */
    private static void refresh(Player player) {
        String playerKey = player.m_20148_().toString();
        // The tick is stored before the scan, so queries in the next 10 ticks use this snapshot
        // even if slots change meanwhile.
        lastRefresh.put(playerKey, player.m_9236_().m_46467_());

        // 清除该玩家旧缓存
        hasItemCache.keySet().removeIf(k -> k.startsWith(playerKey));
        isDisabledCache.keySet().removeIf(k -> k.startsWith(playerKey));

        // 从 Curios API 读取当前装备情况
        CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
            // Every slot type and index is visited; if one item fills several slots, the Disabled
            // flag of the last stack visited is the one kept.
            handler.getCurios().forEach((slotType, stacksHandler) -> {
                for (int i = 0; i < stacksHandler.getSlots(); i++) {
                    ItemStack stack = stacksHandler.getStacks().getStackInSlot(i);
                    if (!stack.m_41619_()) {
                        Item item = stack.m_41720_();
                        // 标记该物品存在
                        hasItemCache.put(key(player, item), true);

                        // 查询 NBT 中 Disabled 标记
                        boolean disabled = stack.m_41784_().m_128471_("Disabled");
                        // Both entries are written together, so isCurioDisabled returns true only
                        // for an item hasCurio also reports as worn.
                        isDisabledCache.put(key(player, item) + ":disabled", disabled);
                    }
                }
            });
        });
    }
}
