// Stand-in for Curios' CuriosRendererRegistry: the renderer of each curio item, made when first asked for.
package top.theillusivec4.curios.api.client;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.world.item.Item;

public class CuriosRendererRegistry {
    private static final Map<Item, Supplier<ICurioRenderer>> SUPPLIERS = new HashMap<>();
    private static final Map<Item, ICurioRenderer> RENDERERS = new HashMap<>();

    public static void register(Item item, Supplier<ICurioRenderer> renderer) { SUPPLIERS.put(item, renderer); }

    public static Optional<ICurioRenderer> getRenderer(Item item) {
        return Optional.ofNullable(SUPPLIERS.get(item)).map(s -> RENDERERS.computeIfAbsent(item, i -> s.get()));
    }
}
