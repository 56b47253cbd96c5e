// Stand-in for Minecraft's Component: text (literal, or a key translated by the selected language) and siblings.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    String contents();

    Style getStyle();

    List<Component> getSiblings();

    default String getString() {
        StringBuilder text = new StringBuilder(contents());
        getSiblings().forEach(c -> text.append(c.getString()));
        return text.toString();
    }

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, false); }

    static MutableComponent m_237115_(String key) { return new MutableComponent(key, true); }
}
