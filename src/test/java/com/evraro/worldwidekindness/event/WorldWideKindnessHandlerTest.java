/*
 * Tests the amulet handler's effects over time on a server and its client. These are crowd-driven
 * attribute changes, lasting penalties from touching passive mobs and striking mobs, slowed
 * attacks, boosted sourceless harm, attack-press pushes, key swaps and their restoration, an eased
 * field of view, and penalties that last through respawn and login. wearer boots the client into
 * the field mc, which tick and keys then read, so it must run first, and tick counts start from
 * that join.
 */
package com.evraro.worldwidekindness.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evraro.worldwidekindness.init.ModAttributes;
import com.evraro.worldwidekindness.init.ModItems;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.IntStream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import top.theillusivec4.curios.api.CuriosApi;

class WorldWideKindnessHandlerTest {
    private Minecraft mc;

    private ServerPlayer wearer(Path dir, Map<String, CompoundTag> save, String name) {
        mc = Minecraft.boot(dir);
        ServerPlayer p = mc.joinWorld(new MinecraftServer(save), name);
        wear(p, true);
        return p;
    }

    private static void wear(ServerPlayer p, boolean on) {
        CuriosApi.getCuriosInventory(p).resolve().get().setEquippedCurio("necklace", 0,
                on ? new ItemStack(ModItems.WORLDWIDE_KINDNESS.get()) : ItemStack.EMPTY);
    }

    private void tick(int n) {
        for (int i = 0; i < n; i++) mc.tick();
    }

    /**
     * Places the entity at (x, 0, 0) in the player's level and returns it typed, so tests can keep
     * a handle on it.
     */
    private static <T extends LivingEntity> T put(ServerPlayer p, T e, double x) {
        e.setPos(x, 0, 0);
        p.m_9236_().m_7967_(e);
        return e;
    }

    private static Player stranger(ServerPlayer p) { return new Player(p.m_9236_(), new GameProfile(UUID.randomUUID(), "Stranger")); }

    private static double value(Player p, Attribute a) { return p.m_21051_(a).m_22135_(); }

    /**
     * Reads a double from the player's persistent data, where the penalties are stored under wwk_
     * keys.
     */
    private static double tag(Player p, String key) { return p.getPersistentData().m_128459_(key); }

    private static long told(Player p, String part) { return p.messages.stream().filter(m -> m.getString().contains(part)).count(); }

    /**
     * Returns the health lost to a hit of 2 from the given source, so any boost shows as a value
     * above 2.
     */
    private static float harm(Player p, DamageSource source) {
        float before = p.getHealth();
        p.m_6469_(source, 2);
        return before - p.getHealth();
    }

    private List<InputConstants.Key> keys() { return Arrays.stream(mc.f_91066_.f_92059_).map(KeyMapping::getKey).toList(); }

    private void assertSwapped(List<InputConstants.Key> before) {
        List<InputConstants.Key> now = keys();
        // Collects the indices whose key changed; exactly two must differ, and each must hold the
        // other's previous key.
        int[] d = IntStream.range(0, now.size()).filter(i -> !now.get(i).equals(before.get(i))).toArray();
        assertEquals(2, d.length);
        assertEquals(List.of(before.get(d[0]), before.get(d[1])), List.of(now.get(d[1]), now.get(d[0])));
    }

    @Test
    void crowdEffectsFollowTheMissingCountAndGoWithTheAmulet(@TempDir Path dir) {
        ServerPlayer p = wearer(dir, new HashMap<>(), "Crowded");
        for (int i = 0; i < 110; i++) put(p, new Cow(p.m_9236_()), 10);
        tick(20);
        // With 110 cows placed, the 20-tick refresh moves f_22279_ from 0.1 to 0.4, both mod
        // attributes to -0.3, and f_22283_ from 4 to 1. Sneaking lifts f_22279_ to 0.52 on the
        // next tick.
        assertEquals(0.4, value(p, Attributes.f_22279_), 1e-9);
        assertEquals(-0.3, value(p, ModAttributes.JUMP_HEIGHT.get()), 1e-9);
        assertEquals(-0.3, value(p, ModAttributes.SNEAK_EFFECT.get()), 1e-9);
        assertEquals(1, value(p, Attributes.f_22283_), 1e-9);
        p.setShiftKeyDown(true);
        tick(1);
        assertEquals(0.52, value(p, Attributes.f_22279_), 1e-9);
        p.m_20334_(0.5, 0, 0);
        // With the player given motion, this loops for at most 4000 ticks until an experience orb
        // appears; the orb must be worth 1.
        for (int i = 0; i < 4000 && p.m_9236_().entities.stream().noneMatch(e -> e instanceof ExperienceOrb); i++) mc.tick();
        assertTrue(p.m_9236_().entities.stream().anyMatch(e -> e instanceof ExperienceOrb o && o.value == 1));

        wear(p, false);
        tick(20);
        // Removing the amulet restores every changed value at the next refresh.
        assertEquals(0.1, value(p, Attributes.f_22279_), 1e-9);
        assertEquals(0, value(p, ModAttributes.JUMP_HEIGHT.get()), 1e-9);
        assertEquals(0, value(p, ModAttributes.SNEAK_EFFECT.get()), 1e-9);
        assertEquals(4, value(p, Attributes.f_22283_), 1e-9);
    }

    @Test
    void eachNewPassiveMobWithinTwoBlocksAddsLastingPenaltiesUpToTheCaps(@TempDir Path dir) {
        ServerPlayer p = wearer(dir, new HashMap<>(), "Toucher");
        put(p, new Cow(p.m_9236_()), 1);
        put(p, new Zombie(p.m_9236_()), 1);
        put(p, stranger(p), -1);
        tick(40);
        // Only the cow counts; the zombie and the other player add nothing. Each penalty is
        // therefore 0.01, m_21233_ is 20 × 0.99 = 19.8, and one message is sent.
        assertEquals(0.01, tag(p, "wwk_exp_penalty"), 1e-9);
        assertEquals(0.01, tag(p, "wwk_attr_penalty"), 1e-9);
        assertEquals(19.8, p.m_21233_(), 1e-4);
        assertEquals(List.of("§c[世界之礼] §f你感受到了世界的恶意……"), p.messages.stream().map(m -> m.getString()).toList());

        for (int i = 0; i < 100; i++) put(p, new Cow(p.m_9236_()), 1.5);
        tick(20);
        // The 101 cows would give 1.01, held at the cap of 0.99. The attribute penalty stops at
        // 0.5, halving m_21233_ to 10 and f_22281_ to 0.5. The whole batch adds one message, not a
        // hundred.
        assertEquals(0.99, tag(p, "wwk_exp_penalty"), 1e-9);
        assertEquals(0.5, tag(p, "wwk_attr_penalty"), 1e-9);
        assertEquals(10, p.m_21233_(), 1e-4);
        assertEquals(0.5, value(p, Attributes.f_22281_), 1e-9);
        assertEquals(2, told(p, "世界的恶意"));
    }

    @Test
    void attacksOnMobsAddArmourAndDamagePenaltiesUpToTheCaps(@TempDir Path dir) {
        ServerPlayer p = wearer(dir, new HashMap<>(), "Striker");
        Cow cow = put(p, new Cow(p.m_9236_()), 5);
        p.m_21051_(Attributes.f_22284_).setBaseValue(10);
        p.attack(cow);
        // An attack made before the first 20-tick refresh records no penalty.
        assertFalse(p.getPersistentData().m_128441_("wwk_armor_penalty"));
        tick(20);
        p.attack(cow);
        assertEquals(0.01, tag(p, "wwk_armor_penalty"), 1e-9);
        assertEquals(0.33, tag(p, "wwk_damage_penalty"), 1e-9);
        assertEquals(9.9, value(p, Attributes.f_22284_), 1e-9);
        // One attack adds 0.01 to the armour penalty and 0.33 to the damage penalty: f_22284_
        // becomes 10 × 0.99 = 9.9 and f_22281_ becomes 1 − 0.33 = 0.67. Hitting a player adds
        // nothing.
        assertEquals(0.67, value(p, Attributes.f_22281_), 1e-9);
        p.attack(stranger(p));
        assertEquals(0.01, tag(p, "wwk_armor_penalty"), 1e-9);

        for (int i = 0; i < 70; i++) p.attack(cow);
        assertEquals(0.66, tag(p, "wwk_armor_penalty"), 1e-9);
        assertEquals(0.66, tag(p, "wwk_damage_penalty"), 1e-9);
        // Seventy more hits would pass both caps, so each penalty stops at 0.66: f_22284_ becomes
        // 10 × 0.34 = 3.4 and f_22281_ becomes 0.34.
        assertEquals(3.4, value(p, Attributes.f_22284_), 1e-9);
        assertEquals(0.34, value(p, Attributes.f_22281_), 1e-9);
    }

    @Test
    void dealingDamageSlowsAttacksForFortyTicks(@TempDir Path dir) {
        ServerPlayer p = wearer(dir, new HashMap<>(), "Hitter");
        for (int i = 0; i < 140; i++) put(p, new Cow(p.m_9236_()), 10);
        Cow cow = put(p, new Cow(p.m_9236_()), 5);
        tick(20);
        cow.m_6469_(p.m_269291_().playerAttack(p), 5);
        // A hit of 5 drops f_22283_ to 3.5 and a further 6 drops it to 2.4. The lower value holds
        // for 39 ticks and clears on the 40th.
        assertEquals(3.5, value(p, Attributes.f_22283_), 1e-9);
        cow.m_6469_(p.m_269291_().playerAttack(p), 6);
        assertEquals(2.4, value(p, Attributes.f_22283_), 1e-9);
        tick(39);
        assertEquals(2.4, value(p, Attributes.f_22283_), 1e-9);
        tick(1);
        assertEquals(4, value(p, Attributes.f_22283_), 1e-9);
    }

    @Test
    void sourcelessHarmGrowsAtMostOncePerTenTicks(@TempDir Path dir) {
        ServerPlayer p = wearer(dir, new HashMap<>(), "Harmed");
        DamageSource none = p.m_269291_().m_269341_();
        tick(20);
        float first = harm(p, none);
        // The first sourceless hit of 2 lands as 2.2 to 3.0. Nine ticks later it lands as a plain
        // 2, ten ticks later it is boosted again, and a hit from another player is not boosted.
        assertTrue(first > 2.19 && first < 3.01, "2 grows by 10-50%: " + first);
        tick(9);
        assertEquals(2, harm(p, none), 1e-4);
        tick(1);
        assertTrue(harm(p, none) > 2.19);
        tick(10);
        assertEquals(2, harm(p, p.m_269291_().playerAttack(stranger(p))), 1e-4);
    }

    @Test
    void attackPressPushesOnceAndTwoKeysSwapEveryTwentyTicks(@TempDir Path dir) {
        wearer(dir, new HashMap<>(), "Pushed");
        Player local = mc.f_91074_;
        InputConstants.Key attack = InputConstants.Type.MOUSE.getOrCreate(0);
        tick(11);
        InputConstants.press(attack, true);
        tick(4);
        // Holding the attack button for 4 ticks gives one push message; a fresh press gives a
        // second.
        assertEquals(1, told(local, "[世界之礼]"));
        InputConstants.press(attack, false);
        tick(1);
        InputConstants.press(attack, true);
        tick(1);
        InputConstants.press(attack, false);
        assertEquals(2, told(local, "[世界之礼]"));

        tick(3);
        List<InputConstants.Key> before = keys();
        tick(1);
        // On tick 21 after joining, one swap message comes and exactly two mappings trade keys.
        assertEquals(1, told(local, "按键交换"));
        assertSwapped(before);
    }

    @Test
    void swappedKeysComeBackOnExpiryRemovalAndLogout(@TempDir Path dir) {
        ServerPlayer p = wearer(dir, new HashMap<>(), "Swapped");
        Player local = mc.f_91074_;
        List<InputConstants.Key> defaults = keys();
        mc.f_91066_.f_92090_.m_7249_(true);
        mc.getSingleplayerServer().remove(mc.getSingleplayerServer().placeNewPlayer(new GameProfile(UUID.randomUUID(), "Guest")));
        // Another player leaving must not restore or reset the host's key state.
        assertTrue(mc.f_91066_.f_92090_.m_90857_(), "a guest leaving leaves the host's keys alone");
        mc.f_91066_.f_92090_.m_7249_(false);
        tick(21);
        assertSwapped(defaults);
        List<InputConstants.Key> swapped = keys();
        tick(199);
        // The swap holds for 200 ticks. At tick 221 it is undone and a new pair is swapped, which
        // gives a second message.
        assertEquals(swapped, keys());
        tick(1);
        assertEquals(2, told(local, "按键交换"));
        assertSwapped(defaults);

        wear(p, false);
        tick(10);
        // Removing the amulet restores the default keys within 10 ticks, and wearing it again
        // swaps a pair anew at the next refresh.
        assertEquals(defaults, keys());
        wear(p, true);
        tick(20);
        assertSwapped(defaults);
        // Presses unbind keys while pairs are swapped; neither may pick the other's mappings.
        for (int i = 0; i < 800; i++) {
            InputConstants.press(InputConstants.Type.MOUSE.getOrCreate(0), i % 2 == 0);
            tick(1);
        }
        mc.leaveWorld();
        // Leaving the world restores the default keys, even after many presses made during swaps.
        assertEquals(defaults, keys());
    }

    @Test
    void fovEasesDownNotBelowOneAndReturnsAtTheFortiethFrameWithoutTheAmulet(@TempDir Path dir) {
        ServerPlayer p = wearer(dir, new HashMap<>(), "Narrow");
        tick(21);
        assertEquals(63.1, mc.gameRenderer.getFov(0), 1e-4);
        // Each frame moves the field of view 10% of the way toward 1: 70 − 0.1 × 69 = 63.1, then
        // 63.1 − 0.1 × 62.1 = 56.89. After 200 more frames it settles at 1.
        assertEquals(56.89, mc.gameRenderer.getFov(0), 1e-4);
        for (int i = 0; i < 200; i++) mc.gameRenderer.getFov(0);
        assertEquals(1, mc.gameRenderer.getFov(0), 1e-4);

        wear(p, false);
        tick(10);
        for (int i = 0; i < 39; i++) assertEquals(1, mc.gameRenderer.getFov(0), 1e-4);
        // Without the amulet it holds at 1 for 39 frames and snaps back to 70 on the 40th.
        for (int i = 0; i < 2; i++) assertEquals(70, mc.gameRenderer.getFov(0), 1e-4);

        // The count is the one the client sees, as on a dedicated server, where no server map is filled here.
        for (int i = 0; i < 100; i++) mc.f_91073_.m_7967_(new Cow(mc.f_91073_));
        wear(p, true);
        tick(20);
        // 66 = 70 − 0.1 × (70 − 30), so with 100 cows seen by the client the eased target is 30
        // instead of 1.
        assertEquals(66, mc.gameRenderer.getFov(0), 1e-4);
    }

    @Test
    void lastingPenaltiesComeBackAfterRespawnAndLogin(@TempDir Path dir) {
        Map<String, CompoundTag> save = new HashMap<>();
        ServerPlayer p = wearer(dir, save, "Reborn");
        Cow cow = put(p, new Cow(p.m_9236_()), 1);
        tick(20);
        p.attack(cow);
        ServerPlayer r = mc.getSingleplayerServer().respawn(p);
        // Respawn keeps both penalties at once: m_21233_ is 20 × 0.99 = 19.8 and f_22281_ is 0.99
        // × 0.67 = 0.6633.
        assertEquals(19.8, r.m_21233_(), 1e-4);
        assertEquals(0.6633, value(r, Attributes.f_22281_), 1e-9);

        mc.leaveWorld();
        ServerPlayer q = mc.joinWorld(new MinecraftServer(save), "Reborn");
        assertEquals(19.8, q.m_21233_(), 1e-4);
        tick(20);
        // After joining a new server on the same save, m_21233_ is 19.8 at once, and f_22281_
        // reads 0.6633 after the 20-tick refresh.
        assertEquals(0.6633, value(q, Attributes.f_22281_), 1e-9);
    }
}
