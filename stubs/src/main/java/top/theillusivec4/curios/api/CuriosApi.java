// Stand-in for Curios' API: slot types (the default "curio" and those asked for by IMC) and each living entity's
// curios inventory, kept on the server and seen by the client as Curios syncs it.
package top.theillusivec4.curios.api;

import com.google.common.collect.Multimap;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fml.InterModComms;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public class CuriosApi {
    public static final Map<String, Integer> SLOT_TYPES = new LinkedHashMap<>(Map.of("curio", 1));
    private static final Map<UUID, ICuriosItemHandler> INVENTORIES = new HashMap<>();

    public static void processIMC() {
        InterModComms.getMessages("curios").filter(m -> m.method().equals("register_type"))
                .map(m -> (SlotTypeMessage) m.messageSupplier().get())
                .forEach(type -> SLOT_TYPES.put(type.identifier(), type.size()));
    }

    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        if (!entity.m_9236_().m_5776_()) INVENTORIES.computeIfAbsent(entity.m_20148_(), id -> new ICuriosItemHandler(entity));
        return new LazyOptional<>(INVENTORIES.get(entity.m_20148_()));
    }

    public static void addSlotModifier(Multimap<Attribute, AttributeModifier> map, String identifier, UUID uuid, double amount,
                                       AttributeModifier.Operation operation) {
        map.put(SlotAttribute.getOrCreate(identifier), new AttributeModifier(uuid, identifier, amount, operation));
    }
}
