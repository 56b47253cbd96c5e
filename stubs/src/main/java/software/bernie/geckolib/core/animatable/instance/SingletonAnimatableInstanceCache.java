// Stand-in for GeckoLib's SingletonAnimatableInstanceCache: one animation state for all uses of the animatable.
package software.bernie.geckolib.core.animatable.instance;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class SingletonAnimatableInstanceCache extends AnimatableInstanceCache {
    public SingletonAnimatableInstanceCache(GeoAnimatable animatable) { super(animatable); }
}
