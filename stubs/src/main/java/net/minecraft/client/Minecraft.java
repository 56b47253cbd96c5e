// Stand-in for the game's client: loads the mod, joins a world on its integrated server and runs the game ticks.
package net.minecraft.client;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.locale.Language;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;

public class Minecraft {
    private static Minecraft instance;
    public final Font f_91062_ = new Font();
    public final Options f_91066_;
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public final GameRenderer gameRenderer = new GameRenderer(this);
    private final ResourceManager resourceManager = new ResourceManager();
    private MinecraftServer server;

    private Minecraft(Path gameDirectory) { f_91066_ = new Options(gameDirectory); }

    public static Minecraft m_91087_() { return instance; }

    public static Minecraft boot(Path gameDirectory) {
        ModLoader.load();
        instance = new Minecraft(gameDirectory);
        instance.setLanguage(instance.f_91066_.languageCode);
        return instance;
    }

    public ResourceManager m_91098_() { return resourceManager; }

    public void setLanguage(String code) {
        f_91066_.languageCode = code;
        List<String> namespaces = new ArrayList<>(ModLoader.modIds());
        namespaces.add(0, "minecraft");
        Language.load(resourceManager, code, namespaces);
    }

    public MinecraftServer getSingleplayerServer() { return server; }

    public ServerPlayer joinWorld(MinecraftServer server, String name) {
        this.server = server;
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        f_91073_ = new ClientLevel();
        f_91074_ = new LocalPlayer(f_91073_, profile, new Input(f_91066_));
        f_91073_.m_7967_(f_91074_);
        return server.placeNewPlayer(profile);
    }

    public void leaveWorld() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(f_91074_));
        List.copyOf(server.players).forEach(server::remove);
        f_91073_ = null;
        f_91074_ = null;
        server = null;
    }

    /**
     * Here the integrated server ticks inside the client's tick, on the same thread; in Minecraft
     * it runs on a thread of its own.
     */
    public void tick() {
        server.tickServer();
        // The game time is copied straight from the server level, where Minecraft sends it to the
        // client in packets.
        if (f_91073_ != null) f_91073_.setGameTime(server.m_129783_().m_46467_());
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91074_ != null) f_91074_.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
