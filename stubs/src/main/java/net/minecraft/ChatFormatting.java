// Stand-in for Minecraft's ChatFormatting: the formats that the mod and Rarity use.
package net.minecraft;

public enum ChatFormatting {
    WHITE(0xFFFFFF), LIGHT_PURPLE(0xFF55FF), DARK_GRAY(0x555555), ITALIC(null);

    public final Integer color;

    ChatFormatting(Integer color) { this.color = color; }
}
