/*
 * Checks that a claim of the gift survives a restart: two servers are built over one save map, and
 * the player who claimed on the first is refused on the second.
 */
package com.evraro.worldwidekindness;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GiftRecordTest {
    @Test
    void aNewServerOnTheSameSaveRemembersWhoClaimed(@TempDir Path dir) {
        Minecraft mc = Minecraft.boot(dir);
        Map<String, CompoundTag> save = new HashMap<>();
        mc.joinWorld(new MinecraftServer(save), "Keeper").chat("废物世界！有本事你就打死我！");
        // The second server reads only the shared map, so the claim has to be saved into it before
        // leaving.
        mc.getSingleplayerServer().saveAll();
        mc.leaveWorld();

        ServerPlayer again = mc.joinWorld(new MinecraftServer(save), "Keeper");
        again.chat("废物世界！有本事你就打死我！");
        // The refusal is the first message and slot 0 stays empty, so no second amulet is given.
        assertEquals("§c你已经获得过世界之礼了。", again.messages.get(0).getString());
        assertTrue(again.m_150109_().m_8020_(0).m_41619_());
    }
}
