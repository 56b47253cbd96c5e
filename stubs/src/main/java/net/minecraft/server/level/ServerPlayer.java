// Stand-in for Minecraft's ServerPlayer: chat and the clicks of its game mode post Forge's events.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, GameProfile profile) { super(level, profile); }

    public ServerLevel m_284548_() { return (ServerLevel) level; }

    public void chat(String text) { MinecraftForge.EVENT_BUS.post(new ServerChatEvent(this, Component.m_237113_(text))); }

    /**
     * Only posts the event; unlike Minecraft, no item use, block use or breaking follows when it
     * is not cancelled.
     */
    public boolean useItem() { return !MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(this)); }

    public boolean useItemOn() { return !MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(this)); }

    public boolean startDestroyBlock() { return !MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(this)); }
}
