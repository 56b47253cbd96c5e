// Stand-in for Minecraft's Cow: a passive mob.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Cow extends LivingEntity {
    public Cow(Level level) { super(EntityType.COW, level); }
}
