// Stand-in for Minecraft's numeric tags (ByteTag, LongTag, FloatTag, DoubleTag): a typed number.
package net.minecraft.nbt;

public record NumericTag(byte getId, Number value) implements Tag {
}
