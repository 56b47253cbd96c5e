// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translate;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(String text, boolean translate) {
        this.text = text;
        this.translate = translate;
    }

    /**
     * Translated keys take no arguments here, where Minecraft's translatable text fills in its
     * arguments.
     */
    public String contents() { return translate ? Language.getOrDefault(text) : text; }

    public Style getStyle() { return style; }

    public List<Component> getSiblings() { return siblings; }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent m_6270_(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent m_130944_(ChatFormatting... formats) {
        for (ChatFormatting f : formats) style = style.applyFormat(f);
        return this;
    }

    @Override
    public String toString() { return getString(); }
}
