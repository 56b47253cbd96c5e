/*
 * Tests the wearer-only jobs of the amulet handler by driving client ticks and reading the
 * outcomes. These are a cap on damage the wearer deals per fixed 20- and 1200-tick window, bread
 * turned into damage, a pickup that may lock the selected hotbar slot, and render distance forced
 * down to 8 and saved. Each test boots a client in the temp directory and joins a server over an
 * empty save, and wear puts the amulet in necklace slot 0.
 */
package com.evraro.worldwidekindness;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evraro.worldwidekindness.init.ModItems;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import top.theillusivec4.curios.api.CuriosApi;

class HandlerJobsTest {
    @TempDir
    Path dir;

    private ServerPlayer join(String name) {
        return Minecraft.boot(dir).joinWorld(new MinecraftServer(new HashMap<>()), name);
    }

    private static void wear(ServerPlayer p) {
        CuriosApi.getCuriosInventory(p).resolve().get().setEquippedCurio("necklace", 0, new ItemStack(ModItems.WORLDWIDE_KINDNESS.get()));
    }

    private static void tick(int n) {
        for (int i = 0; i < n; i++) Minecraft.m_91087_().tick();
    }

    private static float hit(Zombie z, ServerPlayer p, float amount) {
        z.m_6469_(z.m_269291_().playerAttack(p), amount);
        return z.getHealth();
    }

    /**
     * Seeding the player's random source makes the pickup roll repeatable: in the pickup test,
     * while worn, seed 12957 locks the slot and 12953 does not.
     */
    private static void pickUp(ServerPlayer p, long seed) {
        p.m_217043_().setSeed(seed);
        new ItemEntity(p.m_9236_(), 0, 0, 0, new ItemStack(Items.DIRT)).playerTouch(p);
    }

    @Test
    void aWearersHitsShareTwentyPercentOfTheTargetsMaxHealthPerSecond() {
        ServerPlayer p = join("Capper");
        Zombie a = new Zombie(p.m_9236_()), b = new Zombie(p.m_9236_());
        assertEquals(10, hit(a, p, 10));
        wear(p);
        // Hits dealt before wearing don't count, so a goes from 10 to 7. The cap of 4 (20% of a
        // zombie's 20) is shared across targets, so b then takes only 1 of 3, and the next hit is
        // rejected with b kept at 19.
        assertEquals(7, hit(a, p, 3));
        assertEquals(19, hit(b, p, 3));
        assertFalse(b.m_6469_(b.m_269291_().playerAttack(p), 3));
        assertEquals(19, b.getHealth());
    }

    @Test
    void theDamageBudgetsResetOnFixedTwentyAndTwelveHundredTickBuckets() {
        ServerPlayer p = join("Bucketeer");
        wear(p);
        p.m_21051_(Attributes.f_22276_).setBaseValue(6);
        Zombie z = new Zombie(p.m_9236_());
        tick(39);
        // After 39 ticks the 20-tick window allows 4 (20 to 16). Tick 40 opens a new window, yet
        // only 2 more land, since the 1200-tick total stops at 6, matching the base value 6 set on
        // the wearer above. Tick 1200 frees both budgets.
        assertEquals(16, hit(z, p, 10));
        tick(1);
        assertEquals(14, hit(z, p, 10));
        tick(20);
        assertEquals(14, hit(z, p, 10));
        tick(1140);
        assertEquals(10, hit(z, p, 10));
    }

    @Test
    void aWearerWhoEatsLosesTheSaturationAndTakesItAsDamageOnceTheCacheSeesTheAmulet() {
        ServerPlayer p = join("Eater");
        tick(20);
        wear(p);
        tick(9);
        // The first bread changes neither the food value nor health; the second, one tick later,
        // is taken away as damage.
        p.eat(new ItemStack(Items.BREAD));
        tick(1);
        assertEquals(11, p.m_36324_().m_38722_());
        assertEquals(20, p.getHealth());
        p.eat(new ItemStack(Items.BREAD));
        tick(1);
        assertEquals(11, p.m_36324_().m_38722_());
        assertTrue(p.getHealth() <= 14 && p.getHealth() >= 11, "6 damage, raised at most 50% by the boost to damage with no source entity");
        float before = p.getHealth();
        p.m_36324_().m_38717_(19.5F);
        p.eat(new ItemStack(Items.BREAD));
        tick(1);
        assertEquals(19.5F, p.m_36324_().m_38722_());
        // The third bread, one tick after the boosted second, costs exactly 1 health, in line with
        // sourceless harm being boosted at most once per 10 ticks.
        assertEquals(before - 1, p.getHealth(), 1e-4);
    }

    @Test
    void aPickupMayLockTheSelectedHotbarSlotUntilItExpires() {
        ServerPlayer p = join("Picker");
        p.m_150109_().setItem(1, new ItemStack(Items.BREAD));
        p.m_150109_().f_35977_ = 1;
        pickUp(p, 12957);
        assertTrue(p.useItem());
        wear(p);
        pickUp(p, 12953);
        assertTrue(p.useItem());
        pickUp(p, 12957);
        // While the slot is locked the bread is on cooldown, and use, use-on and block breaking
        // are refused in slot 1. They work again once slot 0 is selected, and the lock ends at
        // exactly 1200 ticks.
        assertTrue(p.m_36335_().isOnCooldown(Items.BREAD));
        assertFalse(p.useItem() || p.useItemOn() || p.startDestroyBlock());
        p.m_150109_().f_35977_ = 0;
        assertTrue(p.useItem() && p.useItemOn() && p.startDestroyBlock());
        p.m_150109_().f_35977_ = 1;
        tick(1199);
        assertFalse(p.useItem());
        assertTrue(p.m_36335_().isOnCooldown(Items.BREAD));
        tick(1);
        assertTrue(p.useItem() && p.startDestroyBlock());
        assertFalse(p.m_36335_().isOnCooldown(Items.BREAD));
    }

    @Test
    void whileWornTheRenderDistanceIsLoweredToEightAndSavedOnEveryTwentiethTick() throws Exception {
        ServerPlayer p = join("Viewer");
        OptionInstance<Integer> distance = Minecraft.m_91087_().f_91066_.m_231984_();
        Path options = dir.resolve("options.txt");
        tick(20);
        assertEquals(12, distance.m_231551_());
        wear(p);
        tick(20);
        assertEquals(8, distance.m_231551_());
        assertEquals("renderDistance:8", Files.readAllLines(options).get(0));
        distance.m_231514_(12);
        tick(19);
        assertEquals(12, distance.m_231551_());
        tick(1);
        // Every 20th tick a value above 8 is pushed back to 8 and options.txt is rewritten with
        // it.
        assertEquals(8, distance.m_231551_());
        Files.delete(options);
        distance.m_231514_(5);
        tick(20);
        assertEquals(5, distance.m_231551_());
        // A value already below 8 is left alone, and with nothing to change the deleted file is
        // not recreated.
        assertFalse(Files.exists(options));
    }
}
