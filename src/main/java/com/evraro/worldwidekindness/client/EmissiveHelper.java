/*
 * Finds an optional glow texture for an item id and remembers the answer per id, including a miss,
 * in a concurrent map shared by all callers until clearCache empties it.
 */
package com.evraro.worldwidekindness.client;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class EmissiveHelper {
    private static final Map<ResourceLocation, Optional<ResourceLocation>> CACHE = new ConcurrentHashMap<>();

    public static Optional<ResourceLocation> find(ResourceLocation itemId) {
        Optional<ResourceLocation> cached = CACHE.get(itemId);
        // A cached empty Optional is a remembered miss, distinct from a null that means the id was
        // never looked up.
        if (cached != null) return cached;

        try {
            // Order sets priority: the _3d_emissive texture wins over the plain _emissive one when
            // both exist.
            ResourceLocation[] candidates = new ResourceLocation[]{
                    new ResourceLocation(itemId.m_135827_(), "textures/item/" + itemId.m_135815_() + "_3d_emissive.png"),
                    new ResourceLocation(itemId.m_135827_(), "textures/item/" + itemId.m_135815_() + "_emissive.png")
            };

            ResourceManager rm = Minecraft.m_91087_().m_91098_();

            for (ResourceLocation tex : candidates) {
                if (rm.m_213713_(tex).isPresent()) {
                    Optional<ResourceLocation> result = Optional.of(tex);
                    CACHE.put(itemId, result);
                    return result;
                }
            }

            CACHE.put(itemId, Optional.empty());
            return Optional.empty();
        } catch (Exception e) {
            // Nothing is cached on failure, so the same id is tried again on its next call.
            return Optional.empty();
        }
    }

    public static void clearCache() {
        CACHE.clear();
    }
}
