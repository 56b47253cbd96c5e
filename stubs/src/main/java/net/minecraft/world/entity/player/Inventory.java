// Stand-in for Minecraft's Inventory: 36 slots, the first 9 the hotbar.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final ItemStack[] items = new ItemStack[36];
    public int f_35977_;

    public Inventory() { Arrays.fill(items, ItemStack.EMPTY); }

    public ItemStack m_8020_(int slot) { return items[slot]; }

    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }

    public boolean m_36054_(ItemStack stack) {
        int before = stack.getCount();
        // Fills slots in order and compares items only, where Minecraft first tops up matching
        // stacks and also compares tags.
        for (int i = 0; i < items.length && !stack.m_41619_(); i++) {
            ItemStack slot = items[i];
            if (slot.m_41619_()) {
                items[i] = stack.split(stack.m_41720_().getMaxStackSize());
            } else if (slot.m_41720_() == stack.m_41720_()) {
                int moved = Math.min(stack.getCount(), slot.m_41720_().getMaxStackSize() - slot.getCount());
                slot.setCount(slot.getCount() + moved);
                stack.setCount(stack.getCount() - moved);
            }
        }
        return stack.getCount() < before;
    }
}
