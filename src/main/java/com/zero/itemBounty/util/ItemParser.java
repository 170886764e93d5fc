package com.zero.itemBounty.util;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Turns a material name from config.yml into an item.
 */
public class ItemParser {

    /**
     * Returns null for a blank or unknown name, so the caller can fall back to a vanilla item.
     */
    public static ItemStack parse(String name) {
        if (name == null || name.isBlank()) return null;
        // matchMaterial also accepts lower case and a minecraft: prefix.
        Material material = Material.matchMaterial(name);
        return material == null ? null : new ItemStack(material);
    }
}
