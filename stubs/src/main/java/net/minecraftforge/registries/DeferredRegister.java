// Stand-in for Forge's DeferredRegister: entries made and registered when their registry's RegisterEvent fires.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> key, String modid) {
        this.key = key;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(ForgeRegistry<B> registry, String modid) { return new DeferredRegister<>(registry.key, modid); }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) { return new DeferredRegister<>(key, modid); }

    /**
     * No duplicate-name or too-late check here; Forge throws on both.
     */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        RegistryObject<I> entry = new RegistryObject<>(new ResourceLocation(modid, name));
        @SuppressWarnings("unchecked") RegistryObject<T> erased = (RegistryObject<T>) entry;
        entries.put(erased, sup);
        return entry;
    }

    public void register(IEventBus bus) { bus.addListener(this::addEntries); }

    @SuppressWarnings("unchecked")
    private void addEntries(RegisterEvent event) {
        if (!event.getForgeRegistry().key.equals(key)) return;
        ForgeRegistry<T> registry = (ForgeRegistry<T>) event.getForgeRegistry();
        entries.forEach((entry, sup) -> registry.register(entry.getId(), entry.value = sup.get()));
    }
}
