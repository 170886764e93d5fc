/*
 * Builds the 54-slot Set Bounty inventory for one target player, with a gray bottom row that
 * carries close, back and confirm buttons. The instance acts as the inventory holder and remembers
 * the target UUID. Code that gets this holder back from the inventory can therefore read which
 * player the bounty is for.
 */
package com.zero.itemBounty.gui;

import com.zero.itemBounty.ItemBounty;
import com.zero.itemBounty.util.GuiItem;
import com.zero.itemBounty.util.InventoryUtils;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class BountyChestGUI implements InventoryHolder {

    public static final String TITLE = "Set Bounty";
    private UUID targetId;

    @Override
    public Inventory getInventory() {
        return null;
    }

    public void open(Player player, UUID targetId) {
        this.targetId = targetId;

        Inventory inv = Bukkit.createInventory(this, 54, TITLE);

        // Panes go down first, and slots 45, 49 and 53 are then overwritten with the buttons.
        for (int i = 45; i < 54; i++) {
            inv.setItem(i, InventoryUtils.createItem(Material.GRAY_STAINED_GLASS_PANE, " "));
        }

        inv.setItem(45, GuiItem.build(ItemBounty.GUI_CLOSE, "§cClose", "§7Close this menu."));
        inv.setItem(49, GuiItem.build(ItemBounty.GUI_PREV, "§eBack", "§7Return to player selection."));
        inv.setItem(53, GuiItem.build(ItemBounty.GUI_CONFIRM, "§aConfirm", "§7Save this bounty."));

        player.openInventory(inv);
    }

    public UUID getTargetId() {
        return targetId;
    }
}
