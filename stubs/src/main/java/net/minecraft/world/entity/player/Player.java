// Stand-in for Minecraft's Player: inventory, food, item cooldowns, the messages it was told; its tick posts Forge's
// PlayerTickEvent and its actions (attack, eat, drop) post what the game posts.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

public class Player extends LivingEntity {
    public final GameProfile profile;
    private final Inventory inventory = new Inventory();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public final List<Component> messages = new ArrayList<>();

    public Player(Level level, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.profile = profile;
        this.uuid = profile.getId();
    }

    public Inventory m_150109_() { return inventory; }

    public FoodData m_36324_() { return foodData; }

    public ItemCooldowns m_36335_() { return cooldowns; }

    @Override
    public void m_213846_(Component message) { messages.add(message); }

    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        // Posts no ItemTossEvent, unlike Forge's Player, whose drop posts one.
        ItemEntity item = new ItemEntity(level, m_20185_(), m_20186_() + 1.32, m_20189_(), stack);
        level.m_7967_(item);
        return item;
    }

    public void attack(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        // Deals the bare attack damage value; Minecraft also scales it by attack cooldown and adds
        // crits and enchantments.
        target.m_6469_(m_269291_().playerAttack(this), (float) getAttributeValue(Attributes.f_22281_));
    }

    public void eat(ItemStack stack) {
        // Eats at once, unlike Minecraft, where Start begins a timed use and Finish fires when it
        // runs out.
        if (!stack.m_41614_() || MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(this, stack))) return;
        foodData.eat(stack.m_41720_().getFoodProperties());
        MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, stack));
        stack.setCount(stack.getCount() - 1);
    }

    @Override
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.tick();
        cooldowns.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
