// Stand-in for Forge's registry: entries by name, under the registry's key.
package net.minecraftforge.registries;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements Registry<V> {
    private final BiMap<ResourceLocation, V> entries = HashBiMap.create();
    public final ResourceKey<? extends Registry<V>> key;

    public ForgeRegistry(ResourceKey<? extends Registry<V>> key) { this.key = key; }

    /**
     * Entries stay open to change after loading, unlike Forge's registries, which freeze.
     */
    public void register(ResourceLocation name, V value) { entries.put(name, value); }

    public ResourceLocation getKey(V value) { return entries.inverse().get(value); }

    public V getValue(ResourceLocation name) { return entries.get(name); }
}
