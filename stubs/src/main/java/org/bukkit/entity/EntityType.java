// Stand-in for the server API, not the real one: the entity types that the plug-in tells apart.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ENDER_DRAGON
}
