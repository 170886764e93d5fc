// Stand-in for the Bukkit API (no registry here serves it): only what ItemBounty calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.InventoryView;

public abstract class InventoryInteractEvent extends InventoryEvent {
    private boolean cancelled;

    protected InventoryInteractEvent(InventoryView view) { super(view); }

    public HumanEntity getWhoClicked() { return view.getPlayer(); }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { this.cancelled = cancel; }
}
