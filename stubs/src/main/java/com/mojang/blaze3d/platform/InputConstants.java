// Stand-in for Mojang's InputConstants: keys by type and code, and which physical keys are down.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;

public class InputConstants {
    public static final Key f_84822_ = Type.KEYSYM.getOrCreate(-1);
    private static final Set<Key> DOWN = new HashSet<>();

    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        private final Map<Integer, Key> keys = new HashMap<>();

        public Key getOrCreate(int code) { return keys.computeIfAbsent(code, c -> new Key(this, c)); }
    }

    public record Key(Type m_84868_, int m_84873_) {
        public Component getDisplayName() {
            return Component.m_237113_(m_84868_ == Type.KEYSYM && m_84873_ > 32 && m_84873_ < 127
                    ? String.valueOf((char) m_84873_) : m_84868_.name().toLowerCase() + "." + m_84873_);
        }
    }

    /**
     * Minecraft's isKeyDown takes a window handle and asks GLFW; this stub reads only the keys
     * that press marked down.
     */
    public static boolean isKeyDown(int keysym) { return DOWN.contains(Type.KEYSYM.getOrCreate(keysym)); }

    public static void press(Key key, boolean down) {
        if (down) DOWN.add(key); else DOWN.remove(key);
        KeyMapping.set(key, down);
    }
}
