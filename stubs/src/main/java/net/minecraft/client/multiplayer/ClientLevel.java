// Stand-in for Minecraft's ClientLevel: the client's copy of the level, its game time synced from the server.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() { super(true); }

    public void setGameTime(long time) { gameTime = time; }
}
