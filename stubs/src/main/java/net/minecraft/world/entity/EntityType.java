// Stand-in for Minecraft's EntityType: an entity's size and, for living ones, its attributes and their base values.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class EntityType {
    public static final EntityType f_20532_ = new EntityType(0.6F, 1.8F, Attributes.f_22276_, 20, Attributes.f_22279_, 0.1,
            Attributes.f_22281_, 1, Attributes.f_22283_, 4, Attributes.f_22284_, 0, Attributes.f_22285_, 0, Attributes.f_22286_, 0);
    public static final EntityType COW = new EntityType(0.9F, 1.4F, Attributes.f_22276_, 10, Attributes.f_22279_, 0.2,
            Attributes.f_22284_, 0);
    public static final EntityType ZOMBIE = new EntityType(0.6F, 1.95F, Attributes.f_22276_, 20, Attributes.f_22279_, 0.23,
            Attributes.f_22281_, 3, Attributes.f_22284_, 2);
    public static final EntityType ITEM = new EntityType(0.25F, 0.25F);
    public static final EntityType EXPERIENCE_ORB = new EntityType(0.5F, 0.5F);

    public final float width;
    public final float height;
    public final Map<Attribute, Double> attributes = new LinkedHashMap<>();

    /**
     * Takes attributes and base values in pairs; in Minecraft, attribute defaults live in a
     * separate registry, not on the type.
     */
    private EntityType(float width, float height, Object... attributeBases) {
        this.width = width;
        this.height = height;
        for (int i = 0; i < attributeBases.length; i += 2)
            attributes.put((Attribute) attributeBases[i], ((Number) attributeBases[i + 1]).doubleValue());
    }
}
