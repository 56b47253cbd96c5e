// Stand-in for Minecraft's ItemDisplayContext.
package net.minecraft.world.item;

public enum ItemDisplayContext { NONE, THIRD_PERSON_RIGHT_HAND, GUI, GROUND, FIXED }
