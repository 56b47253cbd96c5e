// Stand-in for Minecraft's LocalPlayer: its aiStep ticks the movement input, slowed while sneaking.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;

public class LocalPlayer extends AbstractClientPlayer {
    public Input f_108618_;

    public LocalPlayer(ClientLevel level, GameProfile profile, Input input) {
        super(level, profile);
        this.f_108618_ = input;
    }

    @Override
    public void m_8107_() {
        this.f_108618_.m_214106_(this.m_6047_(), 0.3F);
    }
}
