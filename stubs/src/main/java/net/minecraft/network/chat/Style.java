// Stand-in for Minecraft's Style: a colour and the italic flag.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(TextColor color, boolean italic) {
    public static final Style f_131099_ = new Style(null, false);

    public Style m_131148_(TextColor color) { return new Style(color, italic); }

    public Style applyFormat(ChatFormatting f) {
        return f.color == null ? new Style(color, true) : new Style(TextColor.m_131266_(f.color), italic);
    }
}
