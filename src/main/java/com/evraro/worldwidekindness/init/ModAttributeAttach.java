/*
 * Attaches both custom attributes to the entity type f_20532_ when the mod bus fires
 * EntityAttributeModificationEvent, so entities of that type get instances of them that the jump
 * and sneak mixins can look up.
 */
package com.evraro.worldwidekindness.init;

import com.evraro.worldwidekindness.WorldwideKindness;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = WorldwideKindness.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModAttributeAttach {
    @SubscribeEvent
    public static void onModify(EntityAttributeModificationEvent event) {
        event.add(EntityType.f_20532_, ModAttributes.JUMP_HEIGHT.get());
        event.add(EntityType.f_20532_, ModAttributes.SNEAK_EFFECT.get());
    }
}
