// Stand-in for the Bukkit API (no registry here serves it): only what ItemBounty calls.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

/** A player's own 36 slots. */
public class PlayerInventory extends Inventory {
    /**
     * The holder is null here; Bukkit's player inventory is held by its player.
     */
    public PlayerInventory(Player owner) { super(null, 36, owner.getName()); }
}
