// Stand-in for Minecraft's ItemStack: an item, a count and a tag.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item.m_5456_();
        this.count = count;
    }

    public Item m_41720_() { return m_41619_() ? Items.AIR : item; }

    public boolean m_41619_() { return item == Items.AIR || count <= 0; }

    public boolean m_150930_(Item item) { return m_41720_() == item; }

    /**
     * Reads the raw item, so a used-up bread stack still counts as food, unlike Minecraft.
     */
    public boolean m_41614_() { return item.getFoodProperties() != null; }

    public int getCount() { return m_41619_() ? 0 : count; }

    public void setCount(int count) { this.count = count; }

    public ItemStack split(int n) {
        ItemStack part = new ItemStack(item, Math.min(n, count));
        // Shares the tag with the rest, where Minecraft's split gives the part its own copy.
        part.tag = tag;
        count -= part.count;
        return part;
    }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public Component getHoverName() { return item.m_7626_(this); }

    public List<Component> getTooltipLines(Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(Component.m_237113_("").m_7220_(getHoverName()).m_130944_(item.getRarity().color));
        item.m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        return lines;
    }
}
