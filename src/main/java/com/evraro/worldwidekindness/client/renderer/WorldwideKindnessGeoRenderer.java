/*
 * Binds the item's GeckoLib model to the auto-glow renderer, using the mod id with the path
 * worldwide_kindness as the id for the emissive texture lookup.
 */
package com.evraro.worldwidekindness.client.renderer;

import com.evraro.worldwidekindness.WorldwideKindness;
import com.evraro.worldwidekindness.client.model.WorldwideKindnessModel;
import com.evraro.worldwidekindness.item.WorldWideKindnessItem;

import net.minecraft.resources.ResourceLocation;

/** 世界之眼顶层渲染器，已自动发光 */
public class WorldwideKindnessGeoRenderer extends AutoEmissiveGeoRenderer<WorldWideKindnessItem> {
    public WorldwideKindnessGeoRenderer() {
        super(new WorldwideKindnessModel(),
                new ResourceLocation(WorldwideKindness.MOD_ID, "worldwide_kindness"));
    }
}
