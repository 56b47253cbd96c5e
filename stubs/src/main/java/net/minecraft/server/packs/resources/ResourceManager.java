// Stand-in for Minecraft's ResourceManager: the assets on the class path, as the loaded mods' resource packs.
package net.minecraft.server.packs.resources;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    public Optional<Resource> m_213713_(ResourceLocation id) {
        return Optional.ofNullable(ResourceManager.class.getClassLoader()
                .getResource("assets/" + id.m_135827_() + "/" + id.m_135815_())).map(Resource::new);
    }
}
