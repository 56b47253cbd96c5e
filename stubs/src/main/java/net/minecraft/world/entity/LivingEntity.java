// Stand-in for Minecraft's LivingEntity: health, attributes, random, jump power; hurt posts Forge's LivingHurtEvent.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final RandomSource random = new RandomSource();
    private float health;

    public LivingEntity(EntityType type, Level level) {
        super(type, level);
        type.attributes.forEach((a, base) -> attributes.put(a, new AttributeInstance(a, base)));
        health = m_21233_();
    }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }

    public double getAttributeValue(Attribute attribute) { return m_21051_(attribute).m_22135_(); }

    public float m_21233_() { return (float) getAttributeValue(Attributes.f_22276_); }

    public float getHealth() { return health; }

    public RandomSource m_217043_() { return random; }

    @Override
    public boolean m_6084_() { return super.m_6084_() && health > 0; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getAmount() <= 0) return false;
        // Takes the event's amount straight off health; unlike Minecraft, armour, invulnerability
        // ticks and death are skipped.
        health = Math.max(0, health - event.getAmount());
        return true;
    }

    public float m_6118_() { return 0.42F; }

    public void m_8107_() {
    }

    @Override
    public void tick() {
        super.tick();
        m_8107_();
    }
}
