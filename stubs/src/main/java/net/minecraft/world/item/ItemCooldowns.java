// Stand-in for Minecraft's ItemCooldowns: per item, the tick its cooldown ends.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> ends = new HashMap<>();
    private int tickCount;

    public void m_41524_(Item item, int ticks) { ends.put(item, tickCount + ticks); }

    public boolean isOnCooldown(Item item) { return ends.containsKey(item); }

    public void tick() {
        tickCount++;
        ends.values().removeIf(end -> end <= tickCount);
    }
}
