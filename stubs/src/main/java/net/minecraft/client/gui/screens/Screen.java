// Stand-in for Minecraft's Screen: the shift state and a stack's tooltip lines.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class Screen {
    public static boolean m_96638_() { return InputConstants.isKeyDown(340) || InputConstants.isKeyDown(344); }

    public static List<Component> m_280152_(Minecraft minecraft, ItemStack stack) {
        // The flag is always NORMAL; Minecraft uses ADVANCED when advanced tooltips are on.
        return stack.getTooltipLines(minecraft.f_91074_, TooltipFlag.NORMAL);
    }
}
