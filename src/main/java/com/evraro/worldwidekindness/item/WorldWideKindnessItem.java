/*
 * Defines the amulet as a Curios wearable and a GeckoLib item with no animation controllers.
 * Wearing it changes Curios slot counts rather than adding stat attributes. Its name and tooltip
 * are built as two-color components through DynamicTooltipRenderer: when Screen.m_96638_() is true
 * the tooltip shows a multi-line guide from a translation key, otherwise a one-line summary and a
 * gray italic hint, and the superclass lines follow either way.
 */
package com.evraro.worldwidekindness.item;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;
import com.evraro.worldwidekindness.client.DynamicTooltipRenderer;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class WorldWideKindnessItem extends Item implements ICurioItem, GeoItem {

    /**
     * One cache tied to this Item instance, handed to GeckoLib through getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public WorldWideKindnessItem(Properties properties) {
        super(properties);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // 不注册动画控制器，保持静止
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(
            SlotContext slotContext, UUID uuid, ItemStack stack) {
        Multimap<Attribute, AttributeModifier> multimap = LinkedHashMultimap.create();
        // A new multimap is built on each call; the ADDITION modifiers under the given uuid take
        // one slot from the curio type and add one to the necklace type, so 2 curio and 1 necklace
        // slots become 1 and 2 while worn.
        CuriosApi.addSlotModifier(multimap, "curio", uuid, -1, AttributeModifier.Operation.ADDITION);
        CuriosApi.addSlotModifier(multimap, "necklace", uuid, 1, AttributeModifier.Operation.ADDITION);
        return multimap;
    }

    // ---------- Tooltip 渲染 ----------

    @Override
    public Component m_7626_(ItemStack stack) {
        // Only the plain string of the superclass name is kept, so the renderer receives raw text
        // and applies its own colors.
        String baseName = super.m_7626_(stack).getString();
        return DynamicTooltipRenderer.buildFlowingTwoColorName(
                baseName,
                0xE0E0E0,   // 流动色 A
                0xFFD700    // 流动色 B（金）
        );
    }

    @Override
    public void m_7373_(ItemStack stack, Level level,
                        List<Component> tooltip, TooltipFlag flag) {
        if (Screen.m_96638_()) {
            String guide = Component.m_237115_("item.worldwide_kindness.worldwide_kindness.guide").getString();
            // The regex matches newline characters; String.split drops trailing empty pieces, so
            // blank lines at the end of the guide add nothing while inner blank lines stay.
            String[] lines = guide.split("\\n");

            for (int i = 0; i < lines.length; i++) {
                String line = lines[i];

                // Blank lines become empty spacer components but still count toward i, which
                // shifts the alternation: for lines A, blank, B, both A and B use the even-row
                // colors.
                if (line.isEmpty()) {
                    tooltip.add(Component.m_237113_(""));
                    continue;
                }

                // 偶数行使用浅白/浅灰，奇数行使用暗金/金色
                int brightLight, brightDark;
                if (i % 2 == 0) {
                    // 偶数行：更亮
                    brightLight = 0xF8F8F8;  // 浅白
                    brightDark = 0xC0C0C0;   // 浅灰
                } else {
                    // 奇数行：暗金与金色
                    brightLight = 0xB8860B;  // 暗金
                    brightDark = 0xFFD700;   // 金色
                }

                String keyword = "之赐：";
                int idx = line.indexOf(keyword);

                if (idx != -1) {
                    // titlePart keeps the keyword itself and bodyPart is everything after it: for
                    // X + keyword + Y the title is X plus the keyword and the body is Y, empty if
                    // the keyword ends the line.
                    String titlePart = line.substring(0, idx + keyword.length());
                    String bodyPart = line.substring(idx + keyword.length());

                    // 条目名使用橙红到金色的呼吸效果
                    Component titleComp = DynamicTooltipRenderer.buildTwoColorBreathingName(
                            titlePart,
                            0xFF4500,   // 橙红
                            0xFFD700    // 金色
                    );

                    // 具体描述使用流动渐变
                    Component bodyComp = DynamicTooltipRenderer.buildFlowingTwoColorName(
                            bodyPart,
                            brightLight,   // 按行变化的浅色
                            brightDark      // 按行变化的深色
                    );

                    // An empty literal acts as the parent so title and body sit as siblings on one
                    // tooltip line, each keeping its own coloring.
                    tooltip.add(
                            Component.m_237113_("")
                                    .m_7220_(titleComp)
                                    .m_7220_(bodyComp)
                    );
                } else {
                    // 单行文本使用流动渐变
                    Component lineComp = DynamicTooltipRenderer.buildFlowingTwoColorName(
                            line,
                            brightLight,
                            brightDark
                    );
                    tooltip.add(lineComp);
                }
            }
        } else {
            // When Screen.m_96638_() is false only a summary and a hint are shown; the summary
            // text is prefixed with the literal marker [[wwk_short]].
            String shortDesc = Component.m_237115_("item.worldwide_kindness.worldwide_kindness.short_desc").getString();
            tooltip.add(Component.m_237113_("[[wwk_short]]" + shortDesc));
            tooltip.add(Component.m_237113_("按住 Shift 显示详情")
                    .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        }

        // Called last so any lines the superclass adds come after the custom ones.
        super.m_7373_(stack, level, tooltip, flag);
    }
}
