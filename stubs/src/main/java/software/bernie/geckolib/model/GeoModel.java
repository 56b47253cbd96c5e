// Stand-in for GeckoLib's GeoModel: names an animatable's geometry, texture and animations; reads the geometry's cubes.
package software.bernie.geckolib.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public abstract class GeoModel<T extends GeoAnimatable> {
    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    /**
     * Reads and parses the model file from the resource manager on every call and keeps only each
     * cube's origin and size, where GeckoLib looks up a model it baked and cached when resources
     * loaded.
     */
    public BakedGeoModel getBakedModel(ResourceLocation location) {
        Resource resource = Minecraft.m_91087_().m_91098_().m_213713_(location)
                .orElseThrow(() -> new IllegalArgumentException("Unable to find model file: " + location));
        List<float[]> cubes = new ArrayList<>();
        try (Reader in = new InputStreamReader(resource.open(), StandardCharsets.UTF_8)) {
            JsonObject geometry = JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
            for (JsonElement bone : geometry.getAsJsonArray("bones"))
                if (bone.getAsJsonObject().has("cubes"))
                    for (JsonElement cube : bone.getAsJsonObject().getAsJsonArray("cubes")) {
                        float[] c = new float[6];
                        for (int i = 0; i < 3; i++) {
                            c[i] = cube.getAsJsonObject().getAsJsonArray("origin").get(i).getAsFloat();
                            c[i + 3] = cube.getAsJsonObject().getAsJsonArray("size").get(i).getAsFloat();
                        }
                        cubes.add(c);
                    }
        } catch (Exception e) {
            throw new IllegalStateException("Bad model file: " + location, e);
        }
        return new BakedGeoModel(cubes);
    }
}
