// Stand-in for Minecraft's Font: text widths (6 px a Latin glyph, 9 px a wide one; formatting codes take none).
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public int m_92852_(Component text) { return m_92895_(text.getString()); }

    public int m_92895_(String text) {
        return text.replaceAll("§.", "").codePoints().map(c -> c < 0x2E80 ? 6 : 9).sum();
    }
}
