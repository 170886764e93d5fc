// Stand-in for the Bukkit API (no registry here serves it): only what ItemBounty calls.
package org.bukkit.entity;

import org.bukkit.inventory.InventoryHolder;

public interface HumanEntity extends InventoryHolder {
}
