// Stand-in for Curios' ICuriosItemHandler (a class here): an entity's curios by slot type; equipping a curio applies
// its attribute and slot modifiers to the wearer, and removing it takes them off.
package top.theillusivec4.curios.api.type.capability;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotAttribute;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;

public class ICuriosItemHandler {
    private final LivingEntity entity;
    private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();

    public ICuriosItemHandler(LivingEntity entity) {
        this.entity = entity;
        CuriosApi.SLOT_TYPES.forEach((id, size) -> curios.put(id, new ICurioStacksHandler(id, size)));
    }

    public Map<String, ICurioStacksHandler> getCurios() { return curios; }

    public Optional<SlotResult> findFirstCurio(Predicate<ItemStack> filter) {
        for (Map.Entry<String, ICurioStacksHandler> e : curios.entrySet())
            for (int i = 0; i < e.getValue().getSlots(); i++) {
                ItemStack stack = e.getValue().getStacks().getStackInSlot(i);
                if (!stack.m_41619_() && filter.test(stack))
                    return Optional.of(new SlotResult(new SlotContext(e.getKey(), entity, i, false, true), stack));
            }
        return Optional.empty();
    }

    /**
     * Takes off the old curio's modifiers and adds the new one's as soon as the stack is set,
     * where Curios does this on the wearer's next tick after it sees the slot's stack change.
     */
    public void setEquippedCurio(String identifier, int index, ItemStack stack) {
        ICurioStacksHandler handler = curios.get(identifier);
        SlotContext slot = new SlotContext(identifier, entity, index, false, true);
        UUID uuid = UUID.nameUUIDFromBytes((identifier + index).getBytes(StandardCharsets.UTF_8));
        ItemStack previous = handler.getStacks().getStackInSlot(index);
        if (previous.m_41720_() instanceof ICurioItem old)
            old.getAttributeModifiers(slot, uuid, previous).forEach((attribute, modifier) -> instance(attribute).m_22120_(uuid));
        handler.getStacks().setStackInSlot(index, stack);
        if (stack.m_41720_() instanceof ICurioItem curio)
            curio.getAttributeModifiers(slot, uuid, stack).forEach((attribute, modifier) -> instance(attribute).m_22118_(modifier));
    }

    private AttributeInstance instance(Attribute attribute) {
        return attribute instanceof SlotAttribute slot ? curios.get(slot.identifier).size : entity.m_21051_(attribute);
    }
}
