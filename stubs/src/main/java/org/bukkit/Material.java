// Stand-in for the server API, not the real one: the item types that the plug-in uses.
package org.bukkit;

public enum Material {
    AIR, BARRIER, COMPASS, ENDER_EYE, WHITE_STAINED_GLASS_PANE
}
