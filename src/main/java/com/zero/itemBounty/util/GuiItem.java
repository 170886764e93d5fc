package com.zero.itemBounty.util;

import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds the named buttons of the menus from the shared icon stacks.
 */
public class GuiItem {

    /**
     * A copy of the icon with that name and lore; the icon itself is not changed.
     */
    public static ItemStack build(ItemStack icon, String name, String... lore) {
        ItemStack item = icon.clone();
        // For AIR getItemMeta gives null and the next line throws.
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        // A null lore line throws from List.of; no lore gives an empty list.
        meta.setLore(List.of(lore));
        item.setItemMeta(meta);
        return item;
    }
}
