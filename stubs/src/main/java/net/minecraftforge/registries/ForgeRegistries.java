// Stand-in for Forge's ForgeRegistries: the registries that the mod fills.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

/**
 * Holds only three of Forge's many registries.
 */
public class ForgeRegistries {
    public static final ForgeRegistry<Attribute> ATTRIBUTES = new ForgeRegistry<>(new ResourceKey<>(new ResourceLocation("attribute")));
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>(new ResourceKey<>(new ResourceLocation("item")));
    public static final ForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = new ForgeRegistry<>(Registries.f_279569_);
    public static final List<ForgeRegistry<?>> ALL = List.of(ATTRIBUTES, ITEMS, CREATIVE_MODE_TABS);
}
