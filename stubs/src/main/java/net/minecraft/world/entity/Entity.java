// Stand-in for Minecraft's Entity: position, motion, rotation, tick count and Forge's persistent data.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public final EntityType type;
    protected Level level;
    protected UUID uuid = UUID.randomUUID();
    public int f_19797_;
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    private boolean shiftKeyDown;
    protected boolean removed;
    private final CompoundTag persistentData = new CompoundTag();

    public Entity(EntityType type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level m_9236_() { return level; }

    public UUID m_20148_() { return uuid; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public Vec3 m_20184_() { return deltaMovement; }

    public void m_20334_(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }

    public float m_146908_() { return yRot; }

    public void m_146922_(float yRot) { this.yRot = yRot; }

    public float m_146909_() { return xRot; }

    public void m_146926_(float xRot) { this.xRot = Math.max(-90, Math.min(90, xRot)); }

    public AABB m_20191_() {
        double r = type.width / 2;
        return new AABB(x - r, y, z - r, x + r, y + type.height, z + r);
    }

    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }

    public boolean m_6047_() { return shiftKeyDown; }

    public boolean m_6084_() { return !removed; }

    public void discard() {
        removed = true;
        level.entities.remove(this);
    }

    public boolean m_7307_(Entity other) { return false; }

    public CompoundTag getPersistentData() { return persistentData; }

    /**
     * Makes a new set on each call, where Minecraft's entity returns its level's shared one.
     */
    public DamageSources m_269291_() { return new DamageSources(); }

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    public void m_213846_(Component message) {
    }

    /**
     * Only counts ticks, unlike Minecraft, whose entity tick also updates fire, fluids and other
     * state.
     */
    public void tick() { f_19797_++; }
}
