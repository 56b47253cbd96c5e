// Stand-in for Forge's InterModComms: messages sent to another mod, read by it later.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;

public class InterModComms {
    public record IMCMessage(String modId, String method, Supplier<?> messageSupplier) {
    }

    private static final List<IMCMessage> messages = new ArrayList<>();

    /**
     * Always queues, returning true; Forge returns false for mods that aren't loaded.
     */
    public static boolean sendTo(String modId, String method, Supplier<?> thing) { return messages.add(new IMCMessage(modId, method, thing)); }

    public static Stream<IMCMessage> getMessages(String modId) {
        List<IMCMessage> mine = messages.stream().filter(m -> m.modId().equals(modId)).toList();
        messages.removeAll(mine);
        return mine.stream();
    }
}
