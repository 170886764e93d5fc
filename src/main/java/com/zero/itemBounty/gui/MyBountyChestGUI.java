/*
 * Shows a list of items in a 54-slot chest, 45 per page, with a bottom row of filler panes, a back
 * button and previous/next buttons. The buttons appear only when a page exists before or after the
 * current one. open stores the list and page on this holder, so code that gets this object back as
 * the inventory's holder can read getItems and getPage to turn pages.
 */
package com.zero.itemBounty.gui;

import com.zero.itemBounty.ItemBounty;
import com.zero.itemBounty.util.GuiItem;
import com.zero.itemBounty.util.InventoryUtils;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class MyBountyChestGUI implements InventoryHolder {

    public static final String TITLE = "My Bounty Chest";
    /**
     * Both fields are set only by open; before the first open, items is null and page is 0.
     */
    private List<ItemStack> items;
    private int page;

    @Override
    public Inventory getInventory() { return null; }

    public void open(Player player, List<ItemStack> items) {
        open(player, items, 0);
    }

    public void open(Player player, List<ItemStack> items, int page) {
        this.items = items;
        this.page = page;

        Inventory inv = Bukkit.createInventory(this, 54, TITLE);

        // Page 2 gives start 90 and end min(135, size); a page at or past the end makes the loop
        // run zero times and leaves the top five rows empty.
        int start = page * 45;
        int end = Math.min(start + 45, items.size());
        int slot = 0;

        for (int i = start; i < end; i++) {
            // slot restarts at 0 for every page, so the page's items always fill slots 0–44 in
            // list order.
            inv.setItem(slot++, items.get(i));
        }

        // Bottom row filler
        for (int i = 45; i < 54; i++) {
            inv.setItem(i, InventoryUtils.createItem(Material.GRAY_STAINED_GLASS_PANE, " "));
        }

        // Placed after the filler loop so it replaces the pane in the middle slot of the bottom
        // row.
        inv.setItem(49, GuiItem.build(
                ItemBounty.GUI_BACK,
                "§eBack",
                "§7Return to the main menu."
        ));

        // Pagination
        if (page > 0) {
            // Pages are 0-based inside but shown 1-based, so on page index 1 the previous page is
            // labelled "page 1".
            inv.setItem(45, GuiItem.build(
                    ItemBounty.GUI_PREV,
                    "§ePrevious Page",
                    "§7Go to page " + page
            ));
        }
        // Next appears only while items remain past end; with 90 items on page index 1, end is 90
        // and no button is shown.
        if (end < items.size()) {
            inv.setItem(53, GuiItem.build(
                    ItemBounty.GUI_NEXT,
                    "§eNext Page",
                    "§7Go to page " + (page + 2)
            ));
        }

        player.openInventory(inv);
    }

    public List<ItemStack> getItems() {
        return items;
    }

    public int getPage() {
        return page;
    }
}
