// Stand-in for the server API, not the real one: a living entity with a unique id and a location.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class LivingEntity {
    private static int nextEntityId = 1;

    private final int entityId = nextEntityId++;
    private final EntityType type;
    private Location location;

    public LivingEntity(EntityType type, Location location) {
        this.type = type;
        this.location = location;
    }

    public int getEntityId() {
        return entityId;
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public void teleport(Location location) {
        this.location = location;
    }
}
