/*
 * Registers one creative mode tab under the mod id whose only listed entry is the amulet item.
 */
package com.evraro.worldwidekindness.init;

import com.evraro.worldwidekindness.WorldwideKindness;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, WorldwideKindness.MOD_ID);

    /**
     * The builder gets a component keyed itemGroup.worldwide_kindness, an ItemStack supplier and
     * an output callback; both lambdas call ModItems.WORLDWIDE_KINDNESS.get() only when invoked,
     * since a RegistryObject cannot be read before its registry is filled.
     */
    public static final RegistryObject<CreativeModeTab> MAIN = TABS.register("main", () ->
            CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.worldwide_kindness"))
                    .m_257737_(() -> new ItemStack(ModItems.WORLDWIDE_KINDNESS.get()))
                    .m_257501_((params, output) -> output.m_246326_(ModItems.WORLDWIDE_KINDNESS.get()))
                    .m_257652_()
    );
}
