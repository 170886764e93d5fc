/*
 * Shows the loot of one stored reward chest, found by killer UUID and file id, in pages of 45
 * items with a control row below. Each open reloads the items from BountyAccessStorage and records
 * the page. The object serves as inventory holder, so click handling can read back the killer,
 * file id, page, storage and loaded list.
 */
package com.zero.itemBounty.gui;

import com.zero.itemBounty.ItemBounty;
import com.zero.itemBounty.storage.BountyAccessStorage;
import com.zero.itemBounty.util.GuiItem;
import com.zero.itemBounty.util.InventoryUtils;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class BountyRewardsChestGUI implements InventoryHolder {

    public static final String TITLE = "Bounty Loot";

    private final UUID killer;
    private final String fileId;

    private final BountyAccessStorage storage;

    /**
     * Null until the first open; afterwards it holds the list loaded by the latest open.
     */
    private List<ItemStack> items;
    private int page;

    public BountyRewardsChestGUI(UUID killer, String fileId, BountyAccessStorage storage) {
        this.killer = killer;
        this.fileId = fileId;
        this.storage = storage;
    }

    @Override
    public Inventory getInventory() {
        return null;
    }

    public List<ItemStack> getItems() {
        return items;
    }

    public void open(Player player) {
        // Starts on the first page, page 0.
        open(player, 0);
    }

    public void open(Player player, int page) {

        items = storage.loadAccessChestByFileName(killer, fileId);
        this.page = page;

        Inventory inv = Bukkit.createInventory(this, 54, TITLE);

        // Item display slots (0–44)
        int start = page * 45;
        // Page slicing: with 100 items, page 1 gives start 45 and end 90, and page 2 gives start
        // 90 and end 100.
        int end = Math.min(start + 45, items.size());

        int slot = 0;
        for (int i = start; i < end; i++) {
            inv.setItem(slot++, items.get(i));
        }

        // GRAY FILL for bottom controls
        for (int i = 45; i < 54; i++) {
            inv.setItem(i, InventoryUtils.createItem(Material.GRAY_STAINED_GLASS_PANE, " "));
        }

        // Controls
        if (page > 0)
            inv.setItem(45, GuiItem.build(ItemBounty.GUI_PREV, "§ePrev Page"));

        inv.setItem(47, GuiItem.build(ItemBounty.GUI_TAKE_ALL, "§aTake All", "§7Collect all items."));
        inv.setItem(49, GuiItem.build(ItemBounty.GUI_BACK, "§eBack", "§7Return to rewards list."));
        inv.setItem(51, GuiItem.build(ItemBounty.GUI_DELETE, "§cDelete Bounty Chest", "§7Permanently remove this loot chest."));

        // Next appears only when items remain past this page, as with 90 < 100 on page 1. Prev
        // appears only past page 0, so otherwise slots 45 and 53 keep their gray pane.
        if (end < items.size())
            inv.setItem(53, GuiItem.build(ItemBounty.GUI_NEXT, "§eNext Page"));

        player.openInventory(inv);
    }

    public int getPage() {
        return page;
    }

    public UUID getKiller() {
        return killer;
    }

    public String getFileId() {
        return fileId;
    }

    public BountyAccessStorage getStorage() {
        return storage;
    }
}
