// Stand-in for the game's client entry: loads the mod, opens a world with one player, and takes each line typed on
// standard input as that player's chat; after each line it runs one second (20 ticks) and prints what the player was
// told and what it holds.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class Main {
    public static void main(String[] args) throws Exception {
        Minecraft mc = Minecraft.boot(Path.of("run"));
        ServerPlayer player = mc.joinWorld(new MinecraftServer(new HashMap<>()), "Player");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            player.chat(line);
            for (int i = 0; i < 20; i++) mc.tick();
            player.messages.forEach(m -> System.out.println("[told] " + m.getString()));
            player.messages.clear();
            for (ItemStack stack : player.m_150109_().items)
                if (!stack.m_41619_()) System.out.println("[holds] " + stack.getCount() + " x " + stack.getHoverName().getString());
        }
        mc.leaveWorld();
    }
}
