/*
 * Declares a deferred attribute register with two ranged attributes; the mixins read each value as
 * an offset added to 1.0 to form a multiplier.
 */
package com.evraro.worldwidekindness.init;

import com.evraro.worldwidekindness.WorldwideKindness;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModAttributes {
    /**
     * The supplier lambdas below run only when this register fires, so each RangedAttribute is
     * created at that point and not when the class loads.
     */
    public static final DeferredRegister<Attribute> ATTRIBUTES =
            DeferredRegister.create(ForgeRegistries.ATTRIBUTES, WorldwideKindness.MOD_ID);

    // base：默认值 = 0，表示不修改
    // min/max：范围 -1.0 ~ 1.0，支持 0% ~ 200%
    public static final RegistryObject<Attribute> JUMP_HEIGHT = ATTRIBUTES.register("jump_height",
            () -> new RangedAttribute("attribute.worldwide_kindness.jump_height", 0.0, -1.0, 1.0)
                    .m_22084_(true));

    /**
     * Same bounds as JUMP_HEIGHT; in the sneak mixin a value of 0.5 gives a factor of 0.3 × 1.5 =
     * 0.45, and -1.0 gives 0.
     */
    public static final RegistryObject<Attribute> SNEAK_EFFECT = ATTRIBUTES.register("sneak_effect",
            () -> new RangedAttribute("attribute.worldwide_kindness.sneak_effect", 0.0, -1.0, 1.0)
                    .m_22084_(true));
}
