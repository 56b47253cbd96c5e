/*
 * Applies the effects of wearing the WORLDWIDE_KINDNESS curio, split between the logical server
 * and the client. On the server, onPlayerTick refreshes the wearing state and a crowd-based
 * missing count every 20th f_19797_ value, then sets attribute modifiers from that count and from
 * penalties stored in persistent data, which the attack, contact and hurt handlers grow. On the
 * client, onClientTick swaps and unbinds key mappings and forces short inputs, saving the original
 * keys so they can be restored later. onFovEvent narrows the view from a client-side count, and
 * the clone, login and respawn handlers reload and reapply the stored penalties.
 */
package com.evraro.worldwidekindness.event;

import com.evraro.worldwidekindness.WorldwideKindness;
import com.evraro.worldwidekindness.init.ModAttributes;
import com.evraro.worldwidekindness.init.ModItems;
import com.evraro.worldwidekindness.util.CuriosCache;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = WorldwideKindness.MOD_ID)
public class WorldWideKindnessHandler {

    /**
     * Holds computeMissing results, which are refreshed only on every 20th f_19797_ value.
     * applyModifiers reads this value between refreshes, and a missing entry counts as 0.
     */
    private static final Map<UUID, Integer> missingCache = new HashMap<>();
    /**
     * The client's own computeMissing results, refreshed by onClientTick on every 20th tick and read
     * by onFovEvent, so the FOV also follows the crowd where the server runs in another process.
     */
    private static final Map<UUID, Integer> clientMissingCache = new HashMap<>();
    /**
     * The smoothed FOV offset last applied per player; onFovEvent moves it 10% toward its target
     * on each event, and login drops it so the offset starts again from 0.
     */
    private static final Map<UUID, Double> fovOffsetMap = new ConcurrentHashMap<>();

    /**
     * Fixed modifier ids, so each tick can remove a modifier by its id and add it again with a new
     * amount, leaving at most one copy on each attribute.
     */
    private static final UUID SPEED_UUID = UUID.fromString("a0a0a0a0-0000-0000-0000-000000000001");
    private static final UUID JUMP_UUID = UUID.fromString("a0a0a0a0-0000-0000-0000-000000000002");
    private static final UUID SNEAK_UUID = UUID.fromString("a0a0a0a0-0000-0000-0000-000000000003");
    private static final UUID ATTACK_SPEED_UUID = UUID.fromString("a0a0a0a0-0000-0000-0000-000000000004");
    private static final UUID SNEAK_SPEED_COMPENSATION_UUID = UUID.fromString("a0a0a0a0-0000-0000-0000-000000000005");

    // 装甲和伤害减免UUID
    private static final UUID ARMOR_PENALTY_UUID = UUID.fromString("a0a0a0a0-0000-0000-0000-000000000006");
    private static final UUID ATTACK_DAMAGE_PENALTY_UUID = UUID.fromString("a0a0a0a0-0000-0000-0000-000000000007");
    private static final UUID ATTACK_SPEED_PENALTY_UUID = UUID.fromString("a0a0a0a0-0000-0000-0000-000000000010");

    /**
     * The key each swapped mapping had before the swap, used by restoreSwappedKeys to put it back;
     * an empty or absent entry means no swap is active.
     */
    private static final Map<UUID, Map<KeyMapping, InputConstants.Key>> swappedKeysMap = new HashMap<>();
    /**
     * Client tick from f_91073_.m_46467_ at which the active swap is undone, set to 200 ticks
     * after the swap.
     */
    private static final Map<UUID, Integer> swapExpireTickMap = new HashMap<>();
    private static final Map<UUID, Boolean> lastAttackPressed = new HashMap<>(); // 上一次攻击键状态
    private static final Map<UUID, Map<KeyMapping, InputConstants.Key>> unboundKeyMap = new HashMap<>(); // 未绑定按键映射
    private static final Map<UUID, Integer> unboundExpireTickMap = new HashMap<>(); // 未绑定过期时间
    private static final Map<UUID, Integer> sneakRestoreTickMap = new HashMap<>(); // 潜行恢复时间
    private static final Map<UUID, Integer> forwardRestoreTickMap = new HashMap<>(); // 前进恢复时间

    // 惩罚系数缓存
    private static final Map<UUID, Double> armorPenaltyMap = new HashMap<>();
    private static final Map<UUID, Double> damagePenaltyMap = new HashMap<>();
    /**
     * Written only on the server's every-20th-tick check, so onPlayerAttack and the ticks between
     * refreshes see a wearing state that can be up to 20 ticks old.
     */
    private static final Map<UUID, Boolean> wearingCurioMap = new HashMap<>(); // 缓存装备状态
    private static final Map<UUID, Long> lastExtraDamageTick = new HashMap<>(); // 上一次额外伤害的游戏刻
    private static final Map<UUID, Long> attackSpeedPenaltyExpireTick = new HashMap<>(); // 攻速惩罚过期时间（游戏刻）

    // 世界之礼增强惩罚缓存
    private static final Map<UUID, Double> expPenaltyMap = new HashMap<>(); // 经验获取减免（0.0-0.99）
    private static final Map<UUID, Double> attrPenaltyMap = new HashMap<>(); // 属性惩罚（0.0-0.5）
    /**
     * Kept only in memory, so after clearCache the same mobs can raise the contact penalties
     * again.
     */
    private static final Map<UUID, Set<UUID>> contactedMobsMap = new HashMap<>(); // 已接触过的生物（避免重复计算）

    private static final UUID ATTR_PENALTY_UUID = UUID.fromString("a0a0a0a0-0000-0000-0000-000000000008");
    private static final UUID EXP_PENALTY_UUID = UUID.fromString("a0a0a0a0-0000-0000-0000-000000000009");

    /**
     * Empties the per-player runtime maps, dropping any saved original keys without rebinding
     * them; the penalties stored in persistent data are untouched, so the login and respawn
     * handlers can reload them.
     */
    public static void clearCache() {
        missingCache.clear();
        clientMissingCache.clear();
        fovOffsetMap.clear();
        swappedKeysMap.clear();
        swapExpireTickMap.clear();
        lastAttackPressed.clear();
        unboundKeyMap.clear();
        unboundExpireTickMap.clear();
        sneakRestoreTickMap.clear();
        forwardRestoreTickMap.clear();
        armorPenaltyMap.clear();
        damagePenaltyMap.clear();
        wearingCurioMap.clear();
        lastExtraDamageTick.clear();
        attackSpeedPenaltyExpireTick.clear();
        expPenaltyMap.clear();
        attrPenaltyMap.clear();
        contactedMobsMap.clear();
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        Player oldPlayer = event.getOriginal();
        Player newPlayer = event.getEntity();
        if (oldPlayer == null || newPlayer == null) return;

        CompoundTag oldData = oldPlayer.getPersistentData();
        CompoundTag newData = newPlayer.getPersistentData();

        UUID newUUID = newPlayer.m_20148_();

        // safeGetDouble turns a missing or non-finite value into 0.0, so each of the four keys is
        // written to the new data even if the old data lacked it.
        double expPenalty = safeGetDouble(oldData, "wwk_exp_penalty");
        double attrPenalty = safeGetDouble(oldData, "wwk_attr_penalty");
        double armorPenalty = safeGetDouble(oldData, "wwk_armor_penalty");
        double damagePenalty = safeGetDouble(oldData, "wwk_damage_penalty");
        newData.m_128347_("wwk_exp_penalty", expPenalty);
        newData.m_128347_("wwk_attr_penalty", attrPenalty);
        newData.m_128347_("wwk_armor_penalty", armorPenalty);
        newData.m_128347_("wwk_damage_penalty", damagePenalty);

        expPenaltyMap.put(newUUID, expPenalty);
        attrPenaltyMap.put(newUUID, attrPenalty);

        if (newPlayer.m_6084_()) {
            applyPermanentPenalties(newPlayer);
            // Contact penalties are reapplied only when positive, because applyContactPenalties
            // only removes modifiers at 0.
            if (attrPenalty > 0) {
                applyContactPenalties(newPlayer);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();
        if (player == null) return;

        // 清除 Curios 缓存
        CuriosCache.invalidate(player);

        UUID uuid = player.m_20148_();
        missingCache.remove(uuid);
        fovOffsetMap.remove(uuid);

        CompoundTag data = player.getPersistentData();
        if (data.m_128441_("wwk_exp_penalty")) {
            expPenaltyMap.put(uuid, safeGetDouble(data, "wwk_exp_penalty"));
        }
        if (data.m_128441_("wwk_attr_penalty")) {
            attrPenaltyMap.put(uuid, safeGetDouble(data, "wwk_attr_penalty"));
            // Reapplies the attribute penalty modifiers only when the key exists, since a player
            // who never met the contact check has nothing to restore.
            applyContactPenalties(player);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (event.player instanceof ServerPlayer player) {
            if (player.m_9236_().m_5776_()) {
                return;
            }

            // 检查攻速惩罚是否过期
            Long expireTick = attackSpeedPenaltyExpireTick.get(player.m_20148_());
            // The expiry tick set by onPlayerDealDamage is compared with m_46467_; a later hit
            // moves the expiry forward, so the penalty ends 40 ticks after the most recent hit.
            if (expireTick != null && player.m_9236_().m_46467_() >= expireTick) {
                AttributeInstance attackSpeed = player.m_21051_(Attributes.f_22283_);
                if (attackSpeed != null) {
                    attackSpeed.m_22120_(ATTACK_SPEED_PENALTY_UUID);
                }
                attackSpeedPenaltyExpireTick.remove(player.m_20148_());
            }

            boolean hasCurio;
            if (player.f_19797_ % 20 == 0) {
                hasCurio = CuriosCache.hasCurio(player, ModItems.WORLDWIDE_KINDNESS.get());
                wearingCurioMap.put(player.m_20148_(), hasCurio);
                // Taking the item off strips the modifiers at once and drops the cached count, and
                // returning here skips the contact check and the per-tick modifiers.
                if (!hasCurio) {
                    removeAllModifiers(player);
                    missingCache.remove(player.m_20148_());
                    return;
                }
                int missing = computeMissing(player);
                missingCache.put(player.m_20148_(), missing);

                // 检查2格内的非敌对生物
                checkContactPenalty(player);
            } else {
                // Between refreshes the cached wearing state decides, so a player first seen on a
                // tick that is not a multiple of 20 gets no effects until the next refresh.
                hasCurio = wearingCurioMap.getOrDefault(player.m_20148_(), false);
                if (!hasCurio) return;
            }

            // The count is reapplied every tick even though it changes only every 20th tick,
            // because applyModifiers also tracks m_6047_ for the sneak compensation.
            int missing = missingCache.getOrDefault(player.m_20148_(), 0);
            applyModifiers(player, missing);
            handleMovementExperience(player);
        }
    }

    /**
     * Counts living entities other than the player in the player's bounding box grown by 32 in
     * each direction and returns how far that count falls short of 140. Example: 30 such entities
     * give 110, while 140 or more give 0.
     */
    private static int computeMissing(Player player) {
        List<Entity> entities = player.m_9236_().m_6249_(
                player,
                player.m_20191_().m_82400_(32),
                e -> e instanceof LivingEntity && e != player
        );
        int count = entities.size();
        return Math.max(0, 140 - count);
    }

    /**
     * Each modifier is removed by id before being re-added, so the amount follows the current
     * missing count and no modifier is left behind when missing drops to 0. Example with missing
     * 110: speed gets +11.0 MULTIPLY_TOTAL (a 12x total multiplier), and jump and sneak each get
     * -1.1 ADDITION.
     */
    private static void applyModifiers(Player player, int missing) {
        AttributeInstance movementSpeed = player.m_21051_(Attributes.f_22279_);
        if (movementSpeed != null) {
            movementSpeed.m_22120_(SPEED_UUID);
            movementSpeed.m_22120_(SNEAK_SPEED_COMPENSATION_UUID);
            if (missing > 0) {
                movementSpeed.m_22118_(new AttributeModifier(
                        SPEED_UUID,
                        "WWK speed",
                        missing * 0.1,
                        AttributeModifier.Operation.MULTIPLY_TOTAL
                ));
                // The compensation is added only while m_6047_ returns true and is removed again
                // on the next tick it returns false. With missing 110 it adds a further +1.1
                // MULTIPLY_TOTAL.
                if (player.m_6047_()) {
                    movementSpeed.m_22118_(new AttributeModifier(
                            SNEAK_SPEED_COMPENSATION_UUID,
                            "WWK sneak speed compensation",
                            missing * 0.01,
                            AttributeModifier.Operation.MULTIPLY_TOTAL
                    ));
                }
            }
        }

        AttributeInstance jumpHeight = player.m_21051_(ModAttributes.JUMP_HEIGHT.get());
        if (jumpHeight != null) {
            jumpHeight.m_22120_(JUMP_UUID);
            if (missing > 0) {
                jumpHeight.m_22118_(new AttributeModifier(
                        JUMP_UUID,
                        "WWK jump",
                        -missing * 0.01,
                        AttributeModifier.Operation.ADDITION
                ));
            }
        }

        AttributeInstance sneakEffect = player.m_21051_(ModAttributes.SNEAK_EFFECT.get());
        if (sneakEffect != null) {
            sneakEffect.m_22120_(SNEAK_UUID);
            if (missing > 0) {
                sneakEffect.m_22118_(new AttributeModifier(
                        SNEAK_UUID,
                        "WWK sneak effect",
                        -missing * 0.01,
                        AttributeModifier.Operation.ADDITION
                ));
            }
        }

        AttributeInstance attackSpeed = player.m_21051_(Attributes.f_22283_);
        if (attackSpeed != null) {
            attackSpeed.m_22120_(ATTACK_SPEED_UUID);
            // Attack speed drops by a tenth of the missing count, e.g. -11.0 for missing 110,
            // which stacks with the separate ATTACK_SPEED_PENALTY_UUID modifier.
            if (missing > 0) {
                attackSpeed.m_22118_(new AttributeModifier(
                        ATTACK_SPEED_UUID,
                        "WWK attack speed",
                        -missing * 0.1,
                        AttributeModifier.Operation.ADDITION
                ));
            }
        }

        // 应用永久惩罚（装甲减免/伤害减免）
        applyPermanentPenalties(player);
    }

    /**
     * Checks every 10th f_19797_ value and, when f_82479_ and f_82481_ of m_20184_ give a squared
     * length of at least 0.001, spawns a one-point ExperienceOrb 0.5 above the player with 5%
     * chance. That averages one orb per 20 checks, about 200 ticks of movement.
     */
    private static void handleMovementExperience(Player player) {
        if (player.f_19797_ % 10 != 0) return;
        Vec3 delta = player.m_20184_();
        if (delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_ < 0.001) return;
        Random random = new Random();
        if (random.nextFloat() < 0.05f) {
            ExperienceOrb orb = new ExperienceOrb(
                    player.m_9236_(),
                    player.m_20185_(),
                    player.m_20186_() + 0.5,
                    player.m_20189_(),
                    1
            );
            player.m_9236_().m_7967_(orb);
        }
    }

    /**
     * Removes every modifier this class adds under the crowd and penalty ids; the stored penalty
     * values stay in persistent data, so applyModifiers restores the armor and damage ones when
     * the item is worn again.
     */
    private static void removeAllModifiers(Player player) {
        AttributeInstance movementSpeed = player.m_21051_(Attributes.f_22279_);
        if (movementSpeed != null) {
            movementSpeed.m_22120_(SPEED_UUID);
            movementSpeed.m_22120_(SNEAK_SPEED_COMPENSATION_UUID);
        }
        AttributeInstance jumpHeight = player.m_21051_(ModAttributes.JUMP_HEIGHT.get());
        if (jumpHeight != null) {
            jumpHeight.m_22120_(JUMP_UUID);
        }
        AttributeInstance sneakEffect = player.m_21051_(ModAttributes.SNEAK_EFFECT.get());
        if (sneakEffect != null) {
            sneakEffect.m_22120_(SNEAK_UUID);
        }
        AttributeInstance attackSpeed = player.m_21051_(Attributes.f_22283_);
        if (attackSpeed != null) {
            attackSpeed.m_22120_(ATTACK_SPEED_UUID);
        }
        // 移除所有惩罚修饰符
        AttributeInstance ar = player.m_21051_(Attributes.f_22284_);
        if (ar != null) ar.m_22120_(ARMOR_PENALTY_UUID);
        AttributeInstance ad = player.m_21051_(Attributes.f_22281_);
        if (ad != null) ad.m_22120_(ATTACK_DAMAGE_PENALTY_UUID);
        // 移除所有属性惩罚修饰符
        AttributeInstance jh = player.m_21051_(ModAttributes.JUMP_HEIGHT.get());
        if (jh != null) jh.m_22120_(ATTR_PENALTY_UUID);
        // ATTR_PENALTY_UUID is removed from each attribute that applyContactPenalties covers;
        // JUMP_HEIGHT is handled just above.
        for (Attribute attr : new Attribute[]{
                Attributes.f_22276_, Attributes.f_22281_, Attributes.f_22279_,
                Attributes.f_22284_, Attributes.f_22285_, Attributes.f_22283_,
                Attributes.f_22286_, ModAttributes.SNEAK_EFFECT.get()
        }) {
            AttributeInstance ai = player.m_21051_(attr);
            if (ai != null) ai.m_22120_(ATTR_PENALTY_UUID);
        }
    }

    /**
     * Rebuilds the armor and damage modifiers from persistent data, so the stored values are the
     * single source. A stored 0.66 becomes a -0.66 MULTIPLY_TOTAL modifier, leaving 34% of the
     * value, and a value of 0 leaves the attribute without the modifier.
     */
    private static void applyPermanentPenalties(Player player) {
        CompoundTag data = player.getPersistentData();
        double armorPenalty = safeGetDouble(data, "wwk_armor_penalty");
        double damagePenalty = safeGetDouble(data, "wwk_damage_penalty");

        AttributeInstance armorAttr = player.m_21051_(Attributes.f_22284_);
        if (armorAttr != null) {
            armorAttr.m_22120_(ARMOR_PENALTY_UUID);
            if (armorPenalty > 0) {
                armorAttr.m_22118_(new AttributeModifier(
                        ARMOR_PENALTY_UUID,
                        "WWK armor penalty",
                        -armorPenalty,
                        AttributeModifier.Operation.MULTIPLY_TOTAL
                ));
            }
        }

        AttributeInstance damageAttr = player.m_21051_(Attributes.f_22281_);
        if (damageAttr != null) {
            damageAttr.m_22120_(ATTACK_DAMAGE_PENALTY_UUID);
            if (damagePenalty > 0) {
                damageAttr.m_22118_(new AttributeModifier(
                        ATTACK_DAMAGE_PENALTY_UUID,
                        "WWK attack damage penalty",
                        -damagePenalty,
                        AttributeModifier.Operation.MULTIPLY_TOTAL
                ));
            }
        }
    }

    /**
     * 处理玩家攻击生物事件，累积装甲和伤害减免惩罚
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPlayerAttack(AttackEntityEvent event) {
        // Returns when m_5776_ is true, so the stored penalties only change on the server side.
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        Player player = event.getEntity();

        // 检查是否穿了世界之礼
        boolean hasCurio = wearingCurioMap.getOrDefault(player.m_20148_(), false);
        if (!hasCurio) return;

        // 只对生物生效，不包括玩家
        Entity target = event.getTarget();
        // Only living non-player targets count; attacks on players or non-living entities leave
        // the penalties as they are.
        if (!(target instanceof LivingEntity) || target instanceof Player) {
            return;
        }

        CompoundTag data = player.getPersistentData();
        double armorPenalty = safeGetDouble(data, "wwk_armor_penalty");
        double damagePenalty = safeGetDouble(data, "wwk_damage_penalty");

        // 累积装甲减免：每次攻击减少1%盔甲防护力（最多66%）
        armorPenalty = Math.min(0.66, armorPenalty + 0.01);

        // 累积伤害减免：每次攻击减少33%伤害（最多66%）
        damagePenalty = Math.min(0.66, damagePenalty + 0.33);

        // 保存惩罚数据
        data.m_128347_("wwk_armor_penalty", armorPenalty);
        data.m_128347_("wwk_damage_penalty", damagePenalty);
        applyPermanentPenalties(player);
    }

    /**
     * 检查2格内的非敌对生物，永久增强惩罚
     */
    private static void checkContactPenalty(Player player) {
        UUID playerUUID = player.m_20148_();
        CompoundTag data = player.getPersistentData();
        double expPenalty = safeGetDouble(data, "wwk_exp_penalty");
        double attrPenalty = safeGetDouble(data, "wwk_attr_penalty");
        expPenaltyMap.put(playerUUID, expPenalty);
        attrPenaltyMap.put(playerUUID, attrPenalty);
        // Returns before the entity search once both values are at their caps, since no contact
        // could change anything.
        if (expPenalty >= 0.99 && attrPenalty >= 0.5) return;

        List<LivingEntity> nearby = player.m_9236_().m_6443_(
                LivingEntity.class,
                player.m_20191_().m_82400_(2),
                e -> e != player && !(e instanceof Player) && !(e instanceof Enemy) && !e.m_7307_(player)
        );
        if (nearby.isEmpty()) return;

        Set<UUID> contacted = contactedMobsMap.computeIfAbsent(playerUUID, k -> new HashSet<>());
        boolean changed = false;

        for (LivingEntity entity : nearby) {
            // Entities for which m_6084_ is false are skipped before being recorded, so they can
            // still count on a later check.
            if (!entity.m_6084_()) continue;
            if (contacted.contains(entity.m_20148_())) continue;
            contacted.add(entity.m_20148_());

            // Each cap is checked on its own, so the exp penalty keeps rising after the attribute
            // penalty stops. Example: at 0.98 and 0.50, one new mob sets the exp penalty to 0.99
            // and leaves the attribute penalty at 0.50.
            if (expPenalty < 0.99) {
                expPenalty = Math.min(0.99, expPenalty + 0.01);
                player.getPersistentData().m_128347_("wwk_exp_penalty", expPenalty);
                changed = true;
            }
            if (attrPenalty < 0.5) {
                attrPenalty = Math.min(0.5, attrPenalty + 0.01);
                player.getPersistentData().m_128347_("wwk_attr_penalty", attrPenalty);
                changed = true;
            }
        }

        if (changed) {
            expPenaltyMap.put(playerUUID, expPenalty);
            attrPenaltyMap.put(playerUUID, attrPenalty);
            applyContactPenalties(player);
            player.m_213846_(Component.m_237113_("§c[世界之礼] §f你感受到了世界的恶意……"));
        }
    }

    /**
     * 安全地从CompoundTag读取double，检查NaN和Infinity
     */
    private static double safeGetDouble(CompoundTag data, String key) {
        // An absent key yields 0.0, and a stored NaN or infinity is also read as 0.0, so callers
        // can compare and add without extra checks.
        if (!data.m_128441_(key)) return 0.0;
        double val = data.m_128459_(key);
        return Double.isFinite(val) ? val : 0.0;
    }

    /**
     * 应用接触生物后的属性惩罚和永久增强惩罚
     */
    private static void applyContactPenalties(Player player) {
        UUID playerUUID = player.m_20148_();

        CompoundTag data = player.getPersistentData();
        double expPenalty = safeGetDouble(data, "wwk_exp_penalty");
        double attrPenalty = safeGetDouble(data, "wwk_attr_penalty");
        expPenaltyMap.put(playerUUID, expPenalty);
        attrPenaltyMap.put(playerUUID, attrPenalty);

        player.getPersistentData().m_128347_("wwk_exp_penalty", expPenalty);
        player.getPersistentData().m_128347_("wwk_attr_penalty", attrPenalty);

        Attribute[] keyAttributes = new Attribute[]{
                Attributes.f_22276_, Attributes.f_22281_, Attributes.f_22279_,
                Attributes.f_22284_, Attributes.f_22285_, Attributes.f_22283_,
                Attributes.f_22286_, ModAttributes.JUMP_HEIGHT.get(),
                ModAttributes.SNEAK_EFFECT.get()
        };
        for (Attribute attr : keyAttributes) {
            AttributeInstance ai = player.m_21051_(attr);
            if (ai != null) {
                // The old modifier is removed even when the penalty is 0, so a reset value clears
                // it from every listed attribute.
                ai.m_22120_(ATTR_PENALTY_UUID);
                if (attrPenalty > 0) {
                    ai.m_22118_(new AttributeModifier(
                            ATTR_PENALTY_UUID, "WWK attribute penalty",
                            -attrPenalty, AttributeModifier.Operation.MULTIPLY_TOTAL
                    ));
                }
            }
        }
    }

    /**
     * 玩家造成伤害时：按伤害值施加攻速惩罚（作用时长约2秒，即40游戏刻）
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPlayerDealDamage(LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof Player player)) return;
        if (event.getEntity() == player) return;
        if (player.m_9236_().m_5776_()) return;

        // Asks CuriosCache directly rather than wearingCurioMap, so this handler sees item changes
        // without waiting for the 20-tick refresh.
        if (!CuriosCache.hasCurio(player, ModItems.WORLDWIDE_KINDNESS.get())) return;

        float damage = event.getAmount();
        AttributeInstance attackSpeed = player.m_21051_(Attributes.f_22283_);
        if (attackSpeed == null) return;
        attackSpeed.m_22120_(ATTACK_SPEED_PENALTY_UUID);

        double modifierValue = damage > 5 ? -1.6 : -0.5;
        attackSpeed.m_22118_(new AttributeModifier(
                ATTACK_SPEED_PENALTY_UUID,
                "WWK attack speed penalty",
                modifierValue,
                AttributeModifier.Operation.ADDITION
        ));

        // 记录过期时间（当前游戏刻 + 40 ≈ 2秒）
        attackSpeedPenaltyExpireTick.put(
                player.m_20148_(), player.m_9236_().m_46467_() + 40); // 40刻 ≈ 2秒
    }

    /**
     * 让玩家受到的无来源实体伤害变得更高
     * 额外伤害 = 原始伤害 × 10% × 随机1~5次
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.m_9236_().m_5776_()) return;

        if (!CuriosCache.hasCurio(player, ModItems.WORLDWIDE_KINDNESS.get())) return;

        // 只处理没有来源实体的伤害
        if (event.getSource().m_7639_() != null) return;

        long currentTick = player.m_9236_().m_46467_();
        // The -100 default makes the first hit always pass the 10-tick gap check.
        long lastTick = lastExtraDamageTick.getOrDefault(player.m_20148_(), -100L);
        if (currentTick - lastTick < 10) return;

        float originalDamage = event.getAmount();
        if (originalDamage <= 0) return;

        // 额外伤害 = 原始伤害 × 0.1 × (1 + nextInt(5))
        int multiplier = player.m_217043_().m_188503_(5) + 1; // 1~5
        // Example: 4.0 damage with multiplier 3 adds 1.2, so the event carries 5.2.
        float extraDamage = originalDamage * 0.1f * multiplier;
        event.setAmount(originalDamage + extraDamage);
        lastExtraDamageTick.put(player.m_20148_(), currentTick);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.START) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;

        if (player == null || mc.f_91073_ == null) {
            return;
        }

        // Without the item, every swapped and unbound key is restored at once, a forced sneak or
        // forward is released and the edge state is reset.
        if (!CuriosCache.hasCurio(player, ModItems.WORLDWIDE_KINDNESS.get())) {
            restoreSwappedKeys(player.m_20148_(), mc);
            restoreUnboundKeys(player.m_20148_(), mc);
            if (sneakRestoreTickMap.remove(player.m_20148_()) != null) mc.f_91066_.f_92090_.m_7249_(false);
            if (forwardRestoreTickMap.remove(player.m_20148_()) != null) mc.f_91066_.f_92085_.m_7249_(false);
            lastAttackPressed.remove(player.m_20148_());
            return;
        }

        UUID uuid = player.m_20148_();

        // 处理潜行和前进的恢复（按键抬起）
        Integer sneakRestore = sneakRestoreTickMap.get(uuid);
        // A forced sneak or forward stays held until the client tick recorded when it was pressed;
        // it is released once m_46467_ reaches that tick.
        if (sneakRestore != null && mc.f_91073_.m_46467_() >= sneakRestore) {
            mc.f_91066_.f_92090_.m_7249_(false);
            sneakRestoreTickMap.remove(uuid);
        }
        Integer forwardRestore = forwardRestoreTickMap.get(uuid);
        if (forwardRestore != null && mc.f_91073_.m_46467_() >= forwardRestore) {
            mc.f_91066_.f_92085_.m_7249_(false);
            forwardRestoreTickMap.remove(uuid);
        }

        // 攻击键按下时触发随机动作
        boolean attackPressed = mc.f_91066_.f_92096_.m_90857_();
        boolean lastPressed = lastAttackPressed.getOrDefault(uuid, false);
        // Only the transition from not pressed to pressed triggers an action, so holding the
        // mapping fires one action rather than one per tick.
        if (attackPressed && !lastPressed) {
            performRandomAction(player, uuid, mc);
        }
        lastAttackPressed.put(uuid, attackPressed);

        // 处理未绑定按键的过期恢复
        Integer unboundExpire = unboundExpireTickMap.get(uuid);
        // Unbound keys are restored before the swap expiry and before any new swap, so the next
        // swap can choose from keys that have just been rebound.
        if (unboundExpire != null && mc.f_91073_.m_46467_() >= unboundExpire) {
            restoreUnboundKeys(uuid, mc);
            unboundExpireTickMap.remove(uuid);
        }

        // 处理旧按键交换的过期
        Integer expireTick = swapExpireTickMap.get(uuid);
        if (expireTick != null && mc.f_91073_.m_46467_() >= expireTick) {
            restoreSwappedKeys(uuid, mc);
            swapExpireTickMap.remove(uuid);
        }

        // 每20 tick触发一次随机按钮交换
        if (player.f_19797_ % 20 == 0) {
            performRandomKeySwap(uuid, mc);
            clientMissingCache.put(uuid, computeMissing(player));
        }
    }

    /**
     * 随机动作：跳跃、前进、潜行、转向、按键未绑定
     */
    private static void performRandomAction(Player player, UUID uuid, Minecraft mc) {
        Random random = new Random();
        int choice = random.nextInt(5);

        switch (choice) {
            case 0 -> {
                // 跳跃
                player.m_20334_(player.m_20184_().f_82479_, 0.42, player.m_20184_().f_82481_);
                player.m_213846_(Component.m_237113_("§e[世界之礼] §f你被世界推了一把：跳跃"));
            }
            case 1 -> {
                // 前进4刻
                mc.f_91066_.f_92085_.m_7249_(true);
                // The release tick is stored as an int, and onClientTick compares it with m_46467_
                // to release the mapping.
                forwardRestoreTickMap.put(uuid, (int) (mc.f_91073_.m_46467_() + 4));
                player.m_213846_(Component.m_237113_("§e[世界之礼] §f你不由自主地向前：前进"));
            }
            case 2 -> {
                // 潜行2秒（40刻）
                mc.f_91066_.f_92090_.m_7249_(true);
                sneakRestoreTickMap.put(uuid, (int) (mc.f_91073_.m_46467_() + 40));
                player.m_213846_(Component.m_237113_("§e[世界之礼] §f你被迫蹲下：潜行"));
            }
            case 3 -> {
                // 转向：随机改变偏航角和俯仰角
                float yawChange = random.nextBoolean() ? 45.0f : -45.0f;
                float pitchChange = random.nextBoolean() ? 45.0f : -45.0f;
                player.m_146922_(player.m_146908_() + yawChange);
                player.m_146926_(player.m_146909_() + pitchChange);
                player.m_213846_(Component.m_237113_("§e[世界之礼] §f你的视线被扭曲：转向"));
            }
            case 4 -> {
                // 按键未绑定：随机选一个按键，解绑3秒（60刻）
                setRandomKeyUnbound(uuid, mc);
                player.m_213846_(Component.m_237113_("§e[世界之礼] §f某个按键暂时消失了：未指定"));
            }
        }
    }

    /**
     * 随机选取一个按键并解绑
     */
    private static void setRandomKeyUnbound(UUID uuid, Minecraft mc) {
        List<KeyMapping> available = new ArrayList<>();
        for (KeyMapping km : mc.f_91066_.f_92059_) {
            InputConstants.Key key = km.getKey();
            if (key.m_84868_() == InputConstants.Type.MOUSE && key.m_84873_() == 0) continue;
            if (key == InputConstants.f_84822_) continue;
            // 避免重复解绑同一个按键
            if (unboundKeyMap.containsKey(uuid) && unboundKeyMap.get(uuid).containsKey(km)) continue;
            if (swappedKeysMap.containsKey(uuid) && swappedKeysMap.get(uuid).containsKey(km)) continue;
            available.add(km);
        }

        if (available.isEmpty()) return;

        KeyMapping target = available.get(new Random().nextInt(available.size()));
        Map<KeyMapping, InputConstants.Key> map = unboundKeyMap.computeIfAbsent(uuid, k -> new HashMap<>());
        // The original key is saved before rebinding so restoreUnboundKeys can put it back.
        map.put(target, target.getKey());
        target.m_90848_(InputConstants.f_84822_);
        KeyMapping.m_90854_();
        // One expiry is kept per player, so a second unbind pushes it back and all unbound keys
        // are restored together 60 ticks after the latest one.
        unboundExpireTickMap.put(uuid, (int) (mc.f_91073_.m_46467_() + 60));
    }

    /**
     * 恢复未绑定的按键
     */
    private static void restoreUnboundKeys(UUID uuid, Minecraft mc) {
        // Removing the entry first makes the call a no-op when nothing is unbound, so it can run
        // on every tick without the item.
        Map<KeyMapping, InputConstants.Key> map = unboundKeyMap.remove(uuid);
        if (map != null) {
            for (Map.Entry<KeyMapping, InputConstants.Key> entry : map.entrySet()) {
                entry.getKey().m_90848_(entry.getValue());
            }
            KeyMapping.m_90854_();
        }
    }

    /**
     * 随机选取两个按钮功能进行交换
     */
    private static void performRandomKeySwap(UUID uuid, Minecraft mc) {
        if (swappedKeysMap.containsKey(uuid) && !swappedKeysMap.get(uuid).isEmpty()) {
            return;
        }

        List<KeyMapping> availableKeys = new ArrayList<>();
        for (KeyMapping km : mc.f_91066_.f_92059_) {
            InputConstants.Key key = km.getKey();
            if (key.m_84868_() == InputConstants.Type.MOUSE && key.m_84873_() == 0) continue;
            if (swappedKeysMap.containsKey(uuid) && swappedKeysMap.get(uuid).containsKey(km)) continue;
            if (unboundKeyMap.containsKey(uuid) && unboundKeyMap.get(uuid).containsKey(km)) continue;
            availableKeys.add(km);
        }

        if (availableKeys.size() < 2) return;

        Random random = new Random();
        int idx1 = random.nextInt(availableKeys.size());
        int idx2;
        // Redraws until the second index differs, which always ends because at least two
        // candidates exist.
        do {
            idx2 = random.nextInt(availableKeys.size());
        } while (idx2 == idx1);

        KeyMapping km1 = availableKeys.get(idx1);
        KeyMapping km2 = availableKeys.get(idx2);

        Map<KeyMapping, InputConstants.Key> swapped = swappedKeysMap.computeIfAbsent(uuid, k -> new HashMap<>());
        swapped.put(km1, km1.getKey());
        swapped.put(km2, km2.getKey());

        InputConstants.Key temp = km1.getKey();
        km1.m_90848_(km2.getKey());
        km2.m_90848_(temp);

        KeyMapping.m_90854_();
        swapExpireTickMap.put(uuid, (int) (mc.f_91073_.m_46467_() + 200));

        // The names shown in the chat message are read after the swap, so each mapping's name
        // reflects the key it now holds.
        String km1Name = km1.m_90863_().getString();
        String km1Func = Component.m_237115_(km1.m_90860_()).getString();
        String km2Name = km2.m_90863_().getString();
        String km2Func = Component.m_237115_(km2.m_90860_()).getString();

        Player player = mc.f_91074_;
        if (player != null) {
            player.m_213846_(Component.m_237113_(
                    "§e[世界之礼] §f按键交换：§a" + km1Name + "（" + km1Func + "）§f <-> §a" + km2Name + "（" + km2Func + "）§f（持续10秒）"
            ));
        }
    }

    private static void restoreSwappedKeys(UUID uuid, Minecraft mc) {
        // Puts back the saved original keys for both mappings; a missing entry leaves the bindings
        // untouched.
        Map<KeyMapping, InputConstants.Key> swapped = swappedKeysMap.remove(uuid);
        if (swapped != null) {
            for (Map.Entry<KeyMapping, InputConstants.Key> entry : swapped.entrySet()) {
                entry.getKey().m_90848_(entry.getValue());
            }
            KeyMapping.m_90854_();
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(ClientPlayerNetworkEvent.LoggingOut event) {
        Player player = event.getPlayer();
        if (player == null) return;

        Minecraft mc = Minecraft.m_91087_();
        restoreSwappedKeys(player.m_20148_(), mc);
        restoreUnboundKeys(player.m_20148_(), mc);
        mc.f_91066_.f_92090_.m_7249_(false);
        mc.f_91066_.f_92085_.m_7249_(false);
    }

    // ===== 重生处理 =====

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        Player player = event.getEntity();
        if (player == null) return;

        UUID uuid = player.m_20148_();
        CompoundTag data = player.getPersistentData();
        if (data.m_128441_("wwk_exp_penalty")) {
            expPenaltyMap.put(uuid, safeGetDouble(data, "wwk_exp_penalty"));
        }
        if (data.m_128441_("wwk_attr_penalty")) {
            attrPenaltyMap.put(uuid, safeGetDouble(data, "wwk_attr_penalty"));
            applyContactPenalties(player);
        }
        applyPermanentPenalties(player);
    }

    /**
     * Counts consecutive FOV events in which the curio was not found, so onFovEvent waits 40
     * events before dropping the offset.
     */
    private static final Map<UUID, Integer> fovFalseStreak = new HashMap<>();

    @SubscribeEvent
    public static void onFovEvent(ViewportEvent.ComputeFov event) {
        // Only acts when the camera entity from m_90592_ is a Player.
        if (!(event.getCamera().m_90592_() instanceof Player player)) return;

        boolean hasCurio = CuriosCache.hasCurio(player, ModItems.WORLDWIDE_KINDNESS.get());
        UUID uuid = player.m_20148_();

        if (!hasCurio) {
            int streak = fovFalseStreak.getOrDefault(uuid, 0) + 1;
            fovFalseStreak.put(uuid, streak);
            // Until 40 events in a row lack the curio, the old offset is still applied; at 40 or
            // more it is dropped and the event's FOV is left unchanged.
            if (streak >= 40) {
                fovOffsetMap.remove(uuid);
                return;
            }
        } else {
            fovFalseStreak.remove(uuid);
        }

        Integer missing = clientMissingCache.get(player.m_20148_());
        if (missing == null) missing = 0;

        double baseFov = event.getFOV();
        // Narrows the view by one unit per missing entity, clamped so the target never takes the
        // FOV below 1.0. Example: base 70 and missing 110 give a target of -69.
        double targetOffset = -missing;

        // 防止 FOV 变成负数：当 baseFov + targetOffset < 1.0 时，限制 targetOffset
        if (baseFov + targetOffset < 1.0) {
            targetOffset = 1.0 - baseFov;
        }

        double currentOffset = fovOffsetMap.getOrDefault(player.m_20148_(), 0.0);
        double interpolationSpeed = 0.1;
        // Moves 10% of the way to the target per event, then snaps once within 0.001. Example:
        // from 0 toward -69 the offsets go -6.9, then -13.11, approaching the target gradually.
        double newOffset = currentOffset + (targetOffset - currentOffset) * interpolationSpeed;
        if (Math.abs(targetOffset - newOffset) < 0.001) {
            newOffset = targetOffset;
        }
        fovOffsetMap.put(player.m_20148_(), newOffset);

        double newFovDouble = baseFov + newOffset;
        // 限制 FOV 下限为 1.0
        if (newFovDouble < 1.0) newFovDouble = 1.0;

        event.setFOV((float) newFovDouble);
    }
}
