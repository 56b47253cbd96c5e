// Stand-in for Minecraft's KeyMapping: an action bound to a key; a pressed key acts on the mapping bound to it.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;

public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new HashMap<>();
    private static final Map<InputConstants.Key, KeyMapping> MAP = new HashMap<>();
    private final String name;
    private InputConstants.Key key;
    private boolean isDown;

    /**
     * Minecraft's constructor also takes a category; this one takes none.
     */
    public KeyMapping(String name, InputConstants.Type type, int code) {
        this.name = name;
        this.key = type.getOrCreate(code);
        ALL.put(name, this);
        MAP.put(key, this);
    }

    public static void set(InputConstants.Key key, boolean down) {
        KeyMapping mapping = MAP.get(key);
        if (mapping != null) mapping.m_7249_(down);
    }

    public static void m_90854_() {
        MAP.clear();
        ALL.values().forEach(m -> MAP.put(m.key, m));
    }

    public InputConstants.Key getKey() { return key; }

    public void m_90848_(InputConstants.Key key) { this.key = key; }

    public boolean m_90857_() { return isDown; }

    public void m_7249_(boolean down) { isDown = down; }

    public String m_90860_() { return name; }

    public Component m_90863_() { return key.getDisplayName(); }
}
