// Stand-in for Minecraft's (integrated) server: one overworld, its players, their respawn, and the world save (with each player's data).
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
    private final Map<String, CompoundTag> save;
    private final ServerLevel overworld;
    public final List<ServerPlayer> players = new ArrayList<>();

    public MinecraftServer(Map<String, CompoundTag> save) {
        this.save = save;
        overworld = new ServerLevel(this, save);
    }

    public ServerLevel m_129783_() { return overworld; }

    public ServerPlayer placeNewPlayer(GameProfile profile) {
        ServerPlayer player = new ServerPlayer(overworld, profile);
        player.getPersistentData().merge(save.getOrDefault("playerdata/" + profile.getId(), new CompoundTag()));
        players.add(player);
        overworld.m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void remove(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        // Only the persistent data is kept; Minecraft saves the player's whole record, with this
        // data under ForgeData.
        save.put("playerdata/" + player.m_20148_(), player.getPersistentData());
        players.remove(player);
        player.discard();
    }

    public ServerPlayer respawn(ServerPlayer old) {
        ServerPlayer player = new ServerPlayer(overworld, old.profile);
        players.set(players.indexOf(old), player);
        old.discard();
        overworld.m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }

    public void tickServer() {
        overworld.tick();
        for (ServerPlayer player : List.copyOf(players)) player.tick();
    }

    public void saveAll() { overworld.m_8895_().save(); }
}
