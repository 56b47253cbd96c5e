/*
 * Mod entry point, run once when the mod is constructed: it takes the mod event bus, attaches the
 * item, attribute and creative-tab deferred registers to it, runs the Curios slot registration and
 * logs a load line.
 */
package com.evraro.worldwidekindness;

import com.evraro.worldwidekindness.curio.CuriosSlotRegister;
import com.evraro.worldwidekindness.init.ModAttributes;
import com.evraro.worldwidekindness.init.ModCreativeTabs;
import com.evraro.worldwidekindness.init.ModItems;
import com.mojang.logging.LogUtils;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(WorldwideKindness.MOD_ID)
public class WorldwideKindness {
    /**
     * Also serves as the resource namespace, as in the model class's geometry and texture paths.
     */
    public static final String MOD_ID = "worldwide_kindness";
    public static final Logger LOGGER = LogUtils.getLogger();

    public WorldwideKindness() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

        ModItems.ITEMS.register(bus);
        ModAttributes.ATTRIBUTES.register(bus);
        ModCreativeTabs.TABS.register(bus);
        CuriosSlotRegister.register();

        LOGGER.info("[WorldwideKindness] loaded");
    }
}
