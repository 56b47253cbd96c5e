// Stand-in for Forge's RenderTooltipEvent: a stack's tooltip about to be drawn.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class RenderTooltipEvent extends Event {
    private final ItemStack stack;
    private final GuiGraphics graphics;
    private final int x;
    private final int y;

    public RenderTooltipEvent(ItemStack stack, GuiGraphics graphics, int x, int y) {
        this.stack = stack;
        this.graphics = graphics;
        this.x = x;
        this.y = y;
    }

    public ItemStack getItemStack() { return stack; }

    public GuiGraphics getGraphics() { return graphics; }

    public int getX() { return x; }

    public int getY() { return y; }

    /**
     * Forge's Pre also has setters for position and font; this one only carries the values.
     */
    public static class Pre extends RenderTooltipEvent {
        public Pre(ItemStack stack, GuiGraphics graphics, int x, int y) { super(stack, graphics, x, y); }
    }
}
