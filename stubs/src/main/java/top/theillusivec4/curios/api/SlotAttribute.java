// Stand-in for Curios' SlotAttribute: the attribute whose modifiers change a slot type's size.
package top.theillusivec4.curios.api;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.ai.attributes.Attribute;

public class SlotAttribute extends Attribute {
    private static final Map<String, SlotAttribute> SLOT_ATTRIBUTES = new HashMap<>();
    public final String identifier;

    private SlotAttribute(String identifier) {
        super("curios.slot." + identifier, 0);
        this.identifier = identifier;
    }

    public static SlotAttribute getOrCreate(String identifier) { return SLOT_ATTRIBUTES.computeIfAbsent(identifier, SlotAttribute::new); }
}
