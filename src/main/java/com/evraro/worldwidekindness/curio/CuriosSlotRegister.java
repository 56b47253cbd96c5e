/*
 * Asks Curios, through Forge inter-mod messages, to register a necklace slot type with one slot,
 * priority 100 and the stock empty-necklace icon.
 */
package com.evraro.worldwidekindness.curio;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.InterModComms;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import top.theillusivec4.curios.api.SlotTypeMessage;

public class CuriosSlotRegister {

    /** 在 mod 构造阶段调用一次 即可 */
    public static void register() {
        // The listener has to be on the mod bus before the enqueue phase runs. If it is added
        // later, the message is never sent.
        FMLJavaModLoadingContext.get().getModEventBus()
                .addListener(CuriosSlotRegister::enqueueIMC);
    }

    private static void enqueueIMC(InterModEnqueueEvent evt) {
        // The supplier builds the slot message only when Curios reads it.
        InterModComms.sendTo("curios", "register_type",
                () -> new SlotTypeMessage.Builder("necklace")
                        .icon(new ResourceLocation("curios", "slot/empty_necklace_slot"))
                        .priority(100)
                        .size(1)          // 这里只占 1 格
                        .build());
    }
}
