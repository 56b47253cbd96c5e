// Stand-in for Minecraft's Camera: the entity it views from.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;

public class Camera {
    private Entity entity;

    public void setup(Entity entity) { this.entity = entity; }

    public Entity m_90592_() { return entity; }
}
