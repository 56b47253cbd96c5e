/*
 * GeckoLib model for the item that resolves one fixed geometry file and one fixed texture under
 * the mod's namespace; neither path depends on the animatable passed in, so every instance renders
 * with the same model and texture.
 */
package com.evraro.worldwidekindness.client.model;

import com.evraro.worldwidekindness.WorldwideKindness;
import com.evraro.worldwidekindness.item.WorldWideKindnessItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * 世界善意的 3D 模型
 */
public class WorldwideKindnessModel extends GeoModel<WorldWideKindnessItem> {
    @Override
    public ResourceLocation getModelResource(WorldWideKindnessItem animatable) {
        return new ResourceLocation(WorldwideKindness.MOD_ID, "geo/worldwide_kindness.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(WorldWideKindnessItem animatable) {
        return new ResourceLocation(WorldwideKindness.MOD_ID, "textures/item/worldwide_kindness_3d.png");
    }

    @Override
    public ResourceLocation getAnimationResource(WorldWideKindnessItem animatable) {
        return null;
    }
}
