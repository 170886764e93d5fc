package com.zero.itemBounty.listener;

import com.zero.itemBounty.gui.BountyChestGUI;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Gives back what is still placed in slots 0-44 when a "Set Bounty" screen closes; what does not
 * fit is dropped at the player.
 */
public class BountyInventoryCloseListener implements Listener {

    @EventHandler
    public void onClose(InventoryCloseEvent e) {
        Inventory inv = e.getInventory();
        // Every inventory not held by a BountyChestGUI closes untouched.
        if (!(inv.getHolder() instanceof BountyChestGUI)) return;
        Player player = (Player) e.getPlayer();

        // Slots 45 and up are never given back.
        for (int i = 0; i < 45; i++) {
            ItemStack item = inv.getItem(i);
            if (item == null || item.getType().isAir()) continue;
            // The slot is emptied before the stack is handed over, so a second close event cannot
            // give it twice.
            inv.setItem(i, null);
            // addItem returns only what did not fit, so each leftover is dropped and nothing is
            // lost.
            for (ItemStack left : player.getInventory().addItem(item).values()) {
                player.getWorld().dropItemNaturally(player.getLocation(), left);
            }
        }
    }
}
