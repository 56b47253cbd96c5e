/*
 * While the amulet is worn, picking up an item can lock one hotbar slot for 1200 ticks. Each
 * pickup has a 33% chance to pick a slot, store it with an expiry tick in a per-UUID map, and put
 * the item in that slot on cooldown. While that slot is selected, the click handlers cancel
 * right-clicks on items or blocks and left-clicks on blocks. The player tick removes the entry
 * once its expiry is reached, and each player has at most one locked slot.
 */
package com.evraro.worldwidekindness.event;

import com.evraro.worldwidekindness.WorldwideKindness;
import com.evraro.worldwidekindness.init.ModItems;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;

@Mod.EventBusSubscriber(modid = WorldwideKindness.MOD_ID)
public class WorldWideKindnessPickupHandler {

    /** 记录每个玩家当前“冷却中的格子” */
    private static final Map<UUID, CooldownSlot> coolingSlots = new HashMap<>();

    /** 内部记录结构 */
    private static class CooldownSlot {
        /**
         * Hotbar index from 0 to 8, as drawn in onItemPickup.
         */
        int slot;
        /**
         * Absolute game tick at or after which the lock ends.
         */
        long expireTick;
        CooldownSlot(int slot, long expireTick) {
            this.slot = slot;
            this.expireTick = expireTick;
        }
    }

    public static void clearCache() {
        coolingSlots.clear();  // 清空冷却槽位缓存
    }

    /** 拾取事件：33% 几率触发格子冷却 */
    @SubscribeEvent
    public static void onItemPickup(EntityItemPickupEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().m_5776_()) return;

        if (!hasWorldWideKindness(player)) return;

        if (player.m_217043_().m_188501_() < 0.33f) {
            // A bound of 9 gives 0 to 8, which is the hotbar range.
            int slot = player.m_217043_().m_188503_(9); // 随机快捷栏格子
            long expire = player.m_9236_().m_46467_() + 1200; // 60秒后结束（约20帧/秒）

            coolingSlots.put(player.m_20148_(), new CooldownSlot(slot, expire));

            // 给该格子中的物品加上冷却
            ItemStack stack = player.m_150109_().m_8020_(slot);
            // An empty slot gets no item cooldown, but the slot lock stored above still applies to
            // anything placed there later.
            if (!stack.m_41619_()) {
                player.m_36335_().m_41524_(stack.m_41720_(), 1200);
            }
        }
    }

    /** 每 tick 检查冷却是否结束 */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        if (player.m_9236_().m_5776_()) return;

        UUID uuid = player.m_20148_();
        CooldownSlot cooldown = coolingSlots.get(uuid);
        if (cooldown == null) return;

        // Expiry is checked only here, so the lock lasts until the first end-of-tick at or after
        // expireTick.
        if (player.m_9236_().m_46467_() >= cooldown.expireTick) {
            coolingSlots.remove(uuid); // 冷却结束
        }
    }

    /** 右键物品或方块：若使用冷却中的格子直接取消 */
    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent event) {
        // PlayerInteractEvent is the common parent type, so this handler receives every
        // interaction subtype and keeps only the two right-click ones.
        if (event instanceof PlayerInteractEvent.RightClickItem || event instanceof PlayerInteractEvent.RightClickBlock) {
            Player player = event.getEntity();
            if (player.m_9236_().m_5776_()) return;

            UUID uuid = player.m_20148_();
            CooldownSlot cooldown = coolingSlots.get(uuid);
            if (cooldown == null) return;

            // Only interactions made while the stored slot is the current one are cancelled, so
            // switching to another slot lifts the block.
            if (player.m_150109_().f_35977_ == cooldown.slot) {
                event.setCanceled(true);
            }
        }
    }

    /** 左键方块：若使用冷却中的格子直接取消 */
    @SubscribeEvent
    public static void onLeftClick(PlayerInteractEvent.LeftClickBlock event) {
        Player player = event.getEntity();
        if (player.m_9236_().m_5776_()) return;

        UUID uuid = player.m_20148_();
        CooldownSlot cooldown = coolingSlots.get(uuid);
        if (cooldown == null) return;

        if (player.m_150109_().f_35977_ == cooldown.slot) {
            event.setCanceled(true);
        }
    }

    /** 检查是否装备了世界之眼 */
    private static boolean hasWorldWideKindness(Player player) {
        // True only when the Curios inventory resolves and some slot holds a matching stack.
        return CuriosApi.getCuriosInventory(player).resolve().flatMap(
                handler -> handler.findFirstCurio(s -> s.m_150930_(ModItems.WORLDWIDE_KINDNESS.get()))
        ).isPresent();
    }
}
