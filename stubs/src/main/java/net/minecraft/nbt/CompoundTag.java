// Stand-in for Minecraft's CompoundTag: named, typed values; a missing or mistyped key reads 0, false or empty.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new HashMap<>();

    public byte getId() { return 10; }

    public void m_128365_(String key, Tag tag) { tags.put(key, tag); }

    /**
     * Unlike Minecraft's merge, a nested compound here replaces the old one rather than merging
     * into it.
     */
    public void merge(CompoundTag other) { tags.putAll(other.tags); }

    public boolean m_128441_(String key) { return tags.containsKey(key); }

    public void m_128356_(String key, long v) { tags.put(key, new NumericTag((byte) 4, v)); }

    public void m_128350_(String key, float v) { tags.put(key, new NumericTag((byte) 5, v)); }

    public void m_128347_(String key, double v) { tags.put(key, new NumericTag((byte) 6, v)); }

    public void m_128362_(String key, UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l}));
    }

    public UUID m_128342_(String key) {
        int[] a = tags.get(key) instanceof IntArrayTag t && t.value().length == 4 ? t.value() : new int[4];
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    private Number number(String key) { return tags.get(key) instanceof NumericTag n ? n.value() : 0; }

    public long m_128454_(String key) { return number(key).longValue(); }

    public float m_128457_(String key) { return number(key).floatValue(); }

    public double m_128459_(String key) { return number(key).doubleValue(); }

    public boolean m_128471_(String key) { return number(key).byteValue() != 0; }

    public ListTag m_128437_(String key, int type) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type) ? l : new ListTag();
    }
}
