/*
 * Gives a one-item stack of the material, named and lored through GuiItem.build.
 */
package com.zero.itemBounty.util;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class InventoryUtils {

    public static ItemStack createItem(Material material, String name, String... lore) {
        return GuiItem.build(new ItemStack(material), name, lore);
    }
}
