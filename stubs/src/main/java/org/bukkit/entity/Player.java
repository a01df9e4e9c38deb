// Stand-in for the server API, not the real one: a player who keeps every message sent to them.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.util.BoundingBox;

public class Player extends LivingEntity implements CommandSender {
    public final List<String> messages = new ArrayList<>();

    private final String name;
    private final Inventory inventory = new Inventory(36);
    private Inventory openInventory;
    private Location compassTarget;

    public Player(String name, Location location) {
        super(EntityType.PLAYER, location);
        this.name = name;
    }

    public String getDisplayName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    public Location getEyeLocation() {
        Location feet = getLocation();
        return new Location(feet.getWorld(), feet.getX(), feet.getY() + 1.62, feet.getZ(), feet.getYaw(), feet.getPitch());
    }

    public BoundingBox getBoundingBox() {
        Location feet = getLocation();
        return new BoundingBox(feet.getX() - 0.3, feet.getY(), feet.getZ() - 0.3, feet.getX() + 0.3, feet.getY() + 1.8, feet.getZ() + 0.3);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Location getCompassTarget() {
        return compassTarget;
    }

    public void setCompassTarget(Location compassTarget) {
        this.compassTarget = compassTarget;
    }

    /**
     * This stub gives null after closeInventory, unlike the real player, whose open view then
     * falls back to their own crafting view.
     */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
    }

    public void closeInventory() {
        openInventory = null;
    }
}
