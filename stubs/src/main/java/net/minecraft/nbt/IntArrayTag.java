// Stand-in for Minecraft's IntArrayTag (how a UUID is stored).
package net.minecraft.nbt;

public record IntArrayTag(int[] value) implements Tag {
    public byte getId() { return 11; }
}
