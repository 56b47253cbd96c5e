// Stand-in for Minecraft's Language: the translations of the selected language, read from each namespace's lang file.
package net.minecraft.locale;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class Language {
    private static Map<String, String> table = new HashMap<>();

    public static String getOrDefault(String key) { return table.getOrDefault(key, key); }

    /**
     * Minecraft loads en_us first as a fallback; here a key missing from the chosen language shows
     * as the raw key.
     */
    public static void load(ResourceManager resources, String code, Iterable<String> namespaces) {
        Map<String, String> loaded = new HashMap<>();
        for (String ns : namespaces) {
            resources.m_213713_(new ResourceLocation(ns, "lang/" + code + ".json")).ifPresent(r -> {
                try (Reader in = new InputStreamReader(r.open(), StandardCharsets.UTF_8)) {
                    new Gson().fromJson(in, Map.class).forEach((k, v) -> loaded.put((String) k, (String) v));
                } catch (Exception e) {
                    throw new IllegalStateException("Bad lang file " + r.url(), e);
                }
            });
        }
        table = loaded;
    }
}
