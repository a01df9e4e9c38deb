// Stand-in for the server API, not the real one: slots of item stacks; a stack put in is copied, as a server does.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {
    private final ItemStack[] items;

    public Inventory(int size) {
        items = new ItemStack[size];
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item == null ? null : item.clone();
    }

    // Puts a copy in the first empty slot.
    public void addItem(ItemStack item) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) {
                setItem(i, item);
                return;
            }
        }
    }

    public boolean contains(Material material) {
        for (ItemStack item : items) {
            if (item != null && item.getType() == material) return true;
        }
        return false;
    }

    // Takes away every stack of the material.
    public void remove(Material material) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && items[i].getType() == material) items[i] = null;
        }
    }
}
