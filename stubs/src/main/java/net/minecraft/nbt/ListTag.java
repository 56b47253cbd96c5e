// Stand-in for Minecraft's ListTag: a list of tags of one type.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    public byte getId() { return 9; }

    public byte getElementType() { return isEmpty() ? 0 : get(0).getId(); }

    public CompoundTag m_128728_(int i) { return i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }

    public String m_128778_(int i) { return i < size() && get(i) instanceof StringTag s ? s.value() : ""; }
}
