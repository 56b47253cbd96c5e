/*
 * Tests the two movement attributes. Jump height scales a player's jump power by one plus its
 * value, and sneak effect does the same for the local player's sneaking input, while other
 * entities stay unchanged.
 */
package com.evraro.worldwidekindness;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evraro.worldwidekindness.init.ModAttributes;

import java.nio.file.Path;
import java.util.HashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.Cow;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MixinTest {
    @TempDir
    Path dir;

    @Test
    void jumpHeightScalesOnlyAPlayersJumpPower() {
        ServerPlayer p = Minecraft.boot(dir).joinWorld(new MinecraftServer(new HashMap<>()), "Jumper");
        assertEquals(0.42F, p.m_6118_());
        p.m_21051_(ModAttributes.JUMP_HEIGHT.get()).setBaseValue(0.5);
        // 0.42 × (1 + 0.5) = 0.63.
        assertEquals(0.63F, p.m_6118_(), 1e-6);
        // A cow on the same level keeps the plain 0.42.
        assertEquals(0.42F, new Cow(p.m_9236_()).m_6118_());
    }

    @Test
    void sneakEffectScalesTheLocalPlayersSneakingMovement() {
        Minecraft mc = Minecraft.boot(dir);
        mc.joinWorld(new MinecraftServer(new HashMap<>()), "Sneaker");
        mc.f_91074_.setShiftKeyDown(true);
        mc.f_91066_.f_92085_.m_7249_(true);
        Input input = mc.f_91074_.f_108618_;
        mc.tick();
        assertEquals(0.3F, input.f_108567_, 1e-6);
        mc.f_91074_.m_21051_(ModAttributes.SNEAK_EFFECT.get()).setBaseValue(0.5);
        mc.tick();
        // After the next tick the sneaking input 0.3 becomes 0.3 × 1.5 = 0.45.
        assertEquals(0.45F, input.f_108567_, 1e-6);
    }
}
