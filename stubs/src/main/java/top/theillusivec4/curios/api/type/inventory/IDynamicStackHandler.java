// Stand-in for Curios' IDynamicStackHandler (a class here): the stacks of one slot type.
package top.theillusivec4.curios.api.type.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class IDynamicStackHandler {
    private final List<ItemStack> stacks = new ArrayList<>();

    public ItemStack getStackInSlot(int slot) { return slot < stacks.size() ? stacks.get(slot) : ItemStack.EMPTY; }

    public void setStackInSlot(int slot, ItemStack stack) {
        while (stacks.size() <= slot) stacks.add(ItemStack.EMPTY);
        stacks.set(slot, stack);
    }
}
