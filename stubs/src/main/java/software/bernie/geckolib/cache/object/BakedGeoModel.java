// Stand-in for GeckoLib's BakedGeoModel: the model's cubes, each origin x, y, z and size x, y, z in pixels.
package software.bernie.geckolib.cache.object;

import java.util.List;

public record BakedGeoModel(List<float[]> cubes) {
}
