// Stand-in for the Bukkit API (no registry here serves it): only what ItemBounty calls.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** A left click, or a shift-click, on a raw slot of a view; -999 is outside it. */
public class InventoryClickEvent extends InventoryInteractEvent {
    private final int rawSlot;
    private final boolean shift;
    private final InventoryAction action;

    public InventoryClickEvent(InventoryView view, int rawSlot, boolean shift, InventoryAction action) {
        super(view);
        this.rawSlot = rawSlot;
        this.shift = shift;
        this.action = action;
    }

    public int getRawSlot() { return rawSlot; }
    public boolean isShiftClick() { return shift; }
    public InventoryAction getAction() { return action; }
    public ItemStack getCursor() { return view.getCursor(); }
    public Inventory getClickedInventory() { return view.getInventory(rawSlot); }
    public ItemStack getCurrentItem() { return view.getItem(rawSlot); }
}
