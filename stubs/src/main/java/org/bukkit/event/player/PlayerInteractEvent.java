// Stand-in for the server API, not the real one: a player clicked with an item in hand (null: empty hand).
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent {
    private final Action action;
    private final ItemStack item;

    public PlayerInteractEvent(Player player, Action action, ItemStack item) {
        super(player);
        this.action = action;
        this.item = item;
    }

    public Action getAction() {
        return action;
    }

    public Material getMaterial() {
        return item == null ? Material.AIR : item.getType();
    }
}
