// Stand-in for the server API, not the real one: the static entry point that the plug-in calls.
package org.bukkit;

import org.bukkit.inventory.Inventory;

public final class Bukkit {
    public static Inventory createInventory(Object owner, int size, String title) {
        return new Inventory(size);
    }
}
