// Stand-in for the Bukkit API (no registry here serves it): only what ItemBounty calls.
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
