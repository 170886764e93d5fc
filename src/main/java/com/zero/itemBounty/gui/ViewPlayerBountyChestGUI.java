/*
 * Pages through a fixed list of items on one named target, 45 per page, in a chest titled with
 * that name. The bottom row holds filler panes, a back button and previous/next buttons that
 * appear only when those pages exist. The name and list are fixed at construction, and open only
 * changes the stored page, which getPage and getItems expose for later page turns.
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

public class ViewPlayerBountyChestGUI implements InventoryHolder {

    private final String targetName;
    private final List<ItemStack> items;
    /**
     * Set by open; it is 0 until the first open.
     */
    private int page;

    public ViewPlayerBountyChestGUI(String targetName, List<ItemStack> items) {
        this.targetName = targetName;
        this.items = items;
    }

    @Override
    public Inventory getInventory() { return null; }

    public void open(Player player) {
        open(player, 0);
    }

    public void open(Player player, int page) {
        this.page = page;
        // The title depends on the target, so this class has no TITLE constant like the other
        // menus.
        String title = "Bounties on " + targetName;
        Inventory inv = Bukkit.createInventory(this, 54, title);

        // With 50 items, page index 1 gives start 45 and end 50, so five items fill slots 0–4.
        int start = page * 45;
        int end = Math.min(start + 45, items.size());

        int slot = 0;
        for (int i = start; i < end; i++) {
            inv.setItem(slot++, items.get(i));
        }

        // Bottom row filler
        for (int i = 45; i < 54; i++) {
            inv.setItem(i, InventoryUtils.createItem(Material.GRAY_STAINED_GLASS_PANE, " "));
        }

        // Set after the filler so it replaces the pane at slot 49.
        inv.setItem(49, GuiItem.build(
                ItemBounty.GUI_BACK,
                "§eBack",
                "§7Return to player list."
        ));

        // The labels are 1-based: from page index 1, Previous reads "page 1" and Next reads "page
        // 3".
        if (page > 0) {
            inv.setItem(45, GuiItem.build(
                    ItemBounty.GUI_PREV,
                    "§ePrevious Page",
                    "§7Go to page " + page
            ));
        }
        // Next is shown only while items remain past end.
        if (end < items.size()) {
            inv.setItem(53, GuiItem.build(
                    ItemBounty.GUI_NEXT,
                    "§eNext Page",
                    "§7Go to page " + (page + 2)
            ));
        }

        player.openInventory(inv);
    }

    public int getPage() {
        return page;
    }

    public List<ItemStack> getItems() {
        return items;
    }
}
