// Stand-in for the Bukkit API (no registry here serves it): only what ItemBounty calls.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World {
    /**
     * Only prints; Bukkit spawns an item entity.
     */
    public void dropItemNaturally(Location location, ItemStack item) {
        System.out.println("[" + location + "] dropped " + item);
    }
}
