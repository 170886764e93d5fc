// Stand-in for the Bukkit API (no registry here serves it): only what ItemBounty calls.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public abstract class InventoryEvent extends Event {
    protected final InventoryView view;

    protected InventoryEvent(InventoryView view) { this.view = view; }

    /** The view's top inventory. */
    public Inventory getInventory() { return view.getTopInventory(); }
    public InventoryView getView() { return view; }
}
