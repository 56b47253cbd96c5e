// Stand-in for Forge's PlayerInteractEvent: a player's clicks.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

/**
 * Carries only the player, without Forge's hand, block position or face.
 */
public class PlayerInteractEvent extends PlayerEvent {
    public PlayerInteractEvent(Player player) { super(player); }

    public static class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(Player player) { super(player); }
    }

    public static class RightClickBlock extends PlayerInteractEvent {
        public RightClickBlock(Player player) { super(player); }
    }

    public static class LeftClickBlock extends PlayerInteractEvent {
        public LeftClickBlock(Player player) { super(player); }
    }
}
