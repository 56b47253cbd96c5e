/*
 * Registers the single amulet item, a WorldWideKindnessItem, through a deferred item register
 * keyed by the mod id.
 */
package com.evraro.worldwidekindness.init;

import com.evraro.worldwidekindness.WorldwideKindness;
import com.evraro.worldwidekindness.item.WorldWideKindnessItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, WorldwideKindness.MOD_ID);

    /**
     * The supplier builds the item with Properties m_41487_(1) and EPIC rarity only when the
     * register fires; calling WORLDWIDE_KINDNESS.get() earlier fails.
     */
    public static final RegistryObject<Item> WORLDWIDE_KINDNESS = ITEMS.register("worldwide_kindness", () ->
            new WorldWideKindnessItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));
}
