// Stand-in for Forge's mod loading: finds each mod by its META-INF/mods.toml, scans its classes for @Mod and
// @Mod.EventBusSubscriber, constructs the mod with its mod bus, then fires registration and the loading stages.
package net.minecraftforge.fml;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import top.theillusivec4.curios.api.CuriosApi;

public class ModLoader {
    private static final List<String> modIds = new ArrayList<>();

    public static List<String> modIds() { return Collections.unmodifiableList(modIds); }

    public static synchronized void load() {
        if (!modIds.isEmpty()) return;
        ClassLoader loader = ModLoader.class.getClassLoader();
        List<IEventBus> buses = new ArrayList<>();
        try {
            for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                // Only text before the first dependencies table is searched for modId lines; Forge
                // parses the file as TOML instead.
                String text = new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8).split("\\[\\[dependencies")[0];
                Path file = toml.getProtocol().equals("jar")
                        ? FileSystems.newFileSystem(toml.toURI(), Map.of()).provider().getPath(toml.toURI()) : Path.of(toml.toURI());
                Path root = file.getParent().getParent();
                Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(text);
                while (id.find()) buses.add(construct(id.group(1), root, loader));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        ForgeRegistries.ALL.forEach(registry -> postAll(buses, new RegisterEvent(registry)));
        postAll(buses, new EntityAttributeModificationEvent());
        // Posts client setup without common setup or a side check; Forge runs common setup on both
        // sides and client setup only on the client.
        postAll(buses, new FMLClientSetupEvent());
        postAll(buses, new InterModEnqueueEvent());
        // Curios messages are processed directly rather than through the InterModProcessEvent
        // stage Forge posts.
        CuriosApi.processIMC();
    }

    private static void postAll(List<IEventBus> buses, Event event) { buses.forEach(bus -> bus.post(event)); }

    private static IEventBus construct(String modId, Path root, ClassLoader loader) throws Exception {
        IEventBus modBus = new EventBus();
        Class<?> modClass = null;
        List<Class<?>> subscribers = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                String bytes = new String(Files.readAllBytes(f), StandardCharsets.ISO_8859_1);
                if (!bytes.contains("Lnet/minecraftforge/fml/common/Mod")) continue;
                String name = root.relativize(f).toString().replace(root.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                Class<?> c = Class.forName(name, false, loader);
                Mod mod = c.getAnnotation(Mod.class);
                Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (mod != null && mod.value().equals(modId)) modClass = c;
                // A subscriber's side list is ignored here; Forge skips classes not marked for the
                // running side.
                if (sub != null && (sub.modid().isEmpty() || sub.modid().equals(modId))) subscribers.add(c);
            }
        }
        if (modClass == null) throw new IOException("No @Mod class for " + modId + " under " + root);
        modIds.add(modId);
        new FMLJavaModLoadingContext(modBus);
        modClass.getDeclaredConstructor().newInstance();
        for (Class<?> c : subscribers)
            (c.getAnnotation(Mod.EventBusSubscriber.class).bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        return modBus;
    }
}
