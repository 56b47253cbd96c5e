// Stand-in for Curios' ICurioStacksHandler (a class here): the slots of one type, their size changed by slot modifiers.
package top.theillusivec4.curios.api.type.capability;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;

import top.theillusivec4.curios.api.SlotAttribute;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public class ICurioStacksHandler {
    public final AttributeInstance size;
    private final IDynamicStackHandler stacks = new IDynamicStackHandler();

    public ICurioStacksHandler(String identifier, int size) { this.size = new AttributeInstance(SlotAttribute.getOrCreate(identifier), size); }

    public int getSlots() { return (int) Math.max(0, size.m_22135_()); }

    public IDynamicStackHandler getStacks() { return stacks; }
}
