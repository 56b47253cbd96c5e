// Stand-in for Minecraft's GameRenderer: the field of view, which Forge lets listeners change.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;

public class GameRenderer {
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();

    public GameRenderer(Minecraft minecraft) { this.minecraft = minecraft; }

    /**
     * Minecraft first scales by the player's FOV modifier; here only the option reaches listeners.
     */
    public double getFov(float partialTick) {
        mainCamera.setup(minecraft.f_91074_);
        ViewportEvent.ComputeFov event = new ViewportEvent.ComputeFov(mainCamera, minecraft.f_91066_.fov);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getFOV();
    }
}
