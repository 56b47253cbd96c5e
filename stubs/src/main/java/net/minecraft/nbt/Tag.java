// Stand-in for Minecraft's NBT tag: every tag says its type id.
package net.minecraft.nbt;

public interface Tag {
    byte getId();
}
