// Stand-in for the Bukkit API (no registry here serves it): only what ItemBounty calls.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;

/**
 * What a player has open: raw slots below the top inventory's size are the top, those after it the
 * player's own inventory.
 */
public class InventoryView {
    private final Inventory top;
    private final Inventory bottom;
    private final Player player;
    private ItemStack cursor;

    public InventoryView(Inventory top, Inventory bottom, Player player) {
        this.top = top;
        this.bottom = bottom;
        this.player = player;
    }

    public Inventory getTopInventory() { return top; }
    public Inventory getBottomInventory() { return bottom; }
    public HumanEntity getPlayer() { return player; }
    public String getTitle() { return top.getTitle(); }
    public ItemStack getCursor() { return cursor; }
    public void setCursor(ItemStack item) { this.cursor = item; }

    /** The inventory that holds a raw slot, or null outside the view. */
    public Inventory getInventory(int rawSlot) {
        if (rawSlot < 0 || rawSlot >= top.getSize() + bottom.getSize()) return null;
        return rawSlot < top.getSize() ? top : bottom;
    }

    /**
     * Bottom slots map straight on; Bukkit puts the hotbar, slots 0 to 8, last in raw order.
     */
    public int convertSlot(int rawSlot) { return rawSlot < top.getSize() ? rawSlot : rawSlot - top.getSize(); }

    public ItemStack getItem(int rawSlot) {
        Inventory inventory = getInventory(rawSlot);
        return inventory == null ? null : inventory.getItem(convertSlot(rawSlot));
    }

    public void setItem(int rawSlot, ItemStack item) { getInventory(rawSlot).setItem(convertSlot(rawSlot), item); }
}
