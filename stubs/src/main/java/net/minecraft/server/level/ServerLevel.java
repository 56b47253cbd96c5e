// Stand-in for Minecraft's ServerLevel: a level of the server, with its data storage.
package net.minecraft.server.level;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, Map<String, CompoundTag> save) {
        super(false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(save);
    }

    public MinecraftServer m_7654_() { return server; }

    public DimensionDataStorage m_8895_() { return dataStorage; }

    /**
     * Only advances game time, unlike Minecraft, where a level tick also ticks its entities.
     */
    public void tick() { gameTime++; }
}
