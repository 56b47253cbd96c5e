/*
 * Tests what loading the mod registers and the chat gift. That covers the amulet item, its
 * creative tab, two attributes, the necklace slot, the phrase that hands out one amulet per
 * player, and the slot change the amulet makes when worn. Each test joins a fresh server over an
 * empty save.
 */
package com.evraro.worldwidekindness;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

class LoadAndGiftTest {
    /**
     * The mod id doubles as the amulet's registry path.
     */
    private static final String ID = "worldwide_kindness";
    private static final String PHRASE = "废物世界！有本事你就打死我！";

    @TempDir
    Path dir;

    private ServerPlayer join(String name) {
        return Minecraft.boot(dir).joinWorld(new MinecraftServer(new HashMap<>()), name);
    }

    @Test
    void loadingRegistersTheAmuletItsAttributesTabAndNecklaceSlot() {
        ServerPlayer p = join("Loader");
        Item amulet = ForgeRegistries.ITEMS.getValue(new ResourceLocation(ID, ID));
        assertEquals(1, amulet.getMaxStackSize());
        assertEquals(Rarity.EPIC, amulet.getRarity());
        CreativeModeTab tab = ForgeRegistries.CREATIVE_MODE_TABS.getValue(new ResourceLocation(ID, "main"));
        assertSame(amulet, tab.getIconItem().m_41720_());
        // The tab lists exactly one stack, the amulet, which is also its icon.
        assertEquals(List.of(amulet), tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false)).stream().map(ItemStack::m_41720_).toList());
        for (String name : List.of("jump_height", "sneak_effect")) {
            AttributeInstance value = p.m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation(ID, name)));
            assertEquals(0, value.m_22135_());
            value.setBaseValue(5);
            // Both attributes start at 0 and clamp to [-1, 1]: a base of 5 reads 1 and a base of
            // -5 reads -1.
            assertEquals(1, value.m_22135_());
            value.setBaseValue(-5);
            assertEquals(-1, value.m_22135_());
        }
        assertEquals(1, CuriosApi.getCuriosInventory(p).resolve().get().getCurios().get("necklace").getSlots());
    }

    @Test
    void theGiftPhraseGivesOneAmuletOnlyOnceAndOtherTextNothing() {
        ServerPlayer p = join("Asker");
        Item amulet = ForgeRegistries.ITEMS.getValue(new ResourceLocation(ID, ID));
        // A trailing character defeats the match, so nothing is said. Surrounding spaces are
        // ignored, so the padded phrase claims the gift and the exact phrase after it is refused.
        p.chat(PHRASE + "!");
        assertTrue(p.messages.isEmpty());
        p.chat("  " + PHRASE + " ");
        p.chat(PHRASE);
        assertEquals(List.of("§a世界回应了你的呼唤……你获得了[世界之礼]！", "§c你已经获得过世界之礼了。"),
                p.messages.stream().map(Component::getString).toList());
        assertSame(amulet, p.m_150109_().m_8020_(0).m_41720_());
        assertTrue(p.m_150109_().m_8020_(1).m_41619_());
        // One amulet in slot 0, slot 1 empty and a single sound show that the refusal hands out
        // nothing.
        assertEquals(List.of(SoundEvents.f_11894_), p.m_284548_().sounds);

        ServerPlayer full = join("Hoarder");
        Arrays.fill(full.m_150109_().items, new ItemStack(Items.DIRT, 64));
        full.chat(PHRASE);
        // With every inventory slot full, the amulet is dropped into the level as an item entity.
        assertTrue(full.m_9236_().entities.stream().anyMatch(e -> e instanceof ItemEntity i && i.getItem().m_150930_(amulet)));
    }

    @Test
    void wearingTheAmuletTradesACurioSlotForASecondNecklaceSlot() {
        ICuriosItemHandler curios = CuriosApi.getCuriosInventory(join("Swapper")).resolve().get();
        curios.setEquippedCurio("necklace", 0, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(ID, ID))));
        // Wearing the amulet removes the single curio slot and adds a second necklace slot.
        assertEquals(0, curios.getCurios().get("curio").getSlots());
        assertEquals(2, curios.getCurios().get("necklace").getSlots());
    }
}
