/*
 * Limits the damage a player deals while wearing the amulet in Curios, using two time buckets kept
 * in the attacker's persistent data. Within each 20-tick bucket the total is held to 20% of the
 * current target's max health. Within each 1200-tick bucket it is held to the attacker's own max
 * health, applied after the first limit. If nothing is left the hurt event is cancelled; otherwise
 * its amount is lowered.
 */
package com.evraro.worldwidekindness.event;

import com.evraro.worldwidekindness.WorldwideKindness;
import com.evraro.worldwidekindness.init.ModItems;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

@Mod.EventBusSubscriber(modid = WorldwideKindness.MOD_ID)
public class WorldWideKindnessDamageLimitHandler {

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Only damage whose source entity is a player is limited. The totals live on that player,
        // not on the target, so one budget is shared across every target.
        if (!(event.getSource().m_7639_() instanceof Player player))
            return;
        if (player.m_9236_().m_5776_())
            return;

        // 检查 Curios 中是否装备了世界之眼
        boolean wearing = false;

        Optional<ICuriosItemHandler> curiosOpt = CuriosApi.getCuriosInventory(player).resolve();
        if (curiosOpt.isPresent()) {
            ICuriosItemHandler handler = curiosOpt.get();
            wearing = handler.findFirstCurio(s -> s.m_150930_(ModItems.WORLDWIDE_KINDNESS.get())).isPresent();
        }

        if (!wearing)
            return; // 没装备世界之眼就不生效

        LivingEntity target = event.getEntity();
        float damage = event.getAmount();
        // Zero or negative hits are left alone and do not change the stored totals.
        if (damage <= 0)
            return;

        long now = player.m_9236_().m_46467_();
        CompoundTag data = player.getPersistentData();

        // 1秒限制：20%目标最大生命
        long lastSecondStart = data.m_128454_("wwk_last_second_start");
        float secondTotal = data.m_128457_("wwk_second_total");

        // Buckets are compared by integer division. With now = 45 and a stored start of 38, 45/20
        // = 2 and 38/20 = 1, so the total resets. Every hit rewrites the start, so the comparison
        // is always against the bucket of the last hit.
        if (now / 20 != lastSecondStart / 20) {
            secondTotal = 0f;
            data.m_128356_("wwk_last_second_start", now);
        }

        // Example: a target with 30 max health gives a cap of 6. With 4 already dealt in this
        // bucket, a 5-point hit is cut to 2 and the total becomes 6, so later hits become 0 until
        // the bucket changes.
        float target20pct = target.m_21233_() * 0.2f;
        // Math.max keeps the budget at 0 when the stored total already exceeds this target's cap,
        // for example after switching to a target with less max health.
        float allowedSecond = Math.max(0f, target20pct - secondTotal);

        if (damage > allowedSecond) {
            damage = allowedSecond;
        }

        secondTotal += damage;
        data.m_128350_("wwk_second_total", secondTotal);
        data.m_128356_("wwk_last_second_start", now);

        // 1分钟限制：自身最大生命值

        long lastMinuteStart = data.m_128454_("wwk_last_minute_start");
        float minuteTotal = data.m_128457_("wwk_minute_total");

        if (now / 1200 != lastMinuteStart / 1200) {
            minuteTotal = 0f;
            data.m_128356_("wwk_last_minute_start", now);
        }

        float selfMaxHp = player.m_21233_();
        // Example: with 20 max health and 18 already dealt this minute, a 2-point hit passes
        // unchanged and a 3-point hit is cut to 2.
        float allowedMinute = Math.max(0f, selfMaxHp - minuteTotal);

        if (damage > allowedMinute) {
            damage = allowedMinute;
        }

        minuteTotal += damage;
        data.m_128350_("wwk_minute_total", minuteTotal);
        data.m_128356_("wwk_last_minute_start", now);

        // 设置最终伤害
        if (damage <= 0) {
            // A damage of 0 here means a budget is used up, so the whole event is cancelled rather
            // than applied with 0.
            event.setCanceled(true); // 完全免伤
        } else {
            event.setAmount(damage);
        }
    }
}
