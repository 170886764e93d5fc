/*
 * Opens the three-row Bounty Menu with four buttons in the middle row, at slots 10, 12, 14 and 16.
 * Each button is built from a GUI_ icon in ItemBounty, so this menu must open only after those
 * icons are loaded.
 */
package com.zero.itemBounty.gui;

import com.zero.itemBounty.ItemBounty;
import com.zero.itemBounty.util.GuiItem;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class BountyMainMenuGUI {

    public static final String TITLE = "Bounty Menu";

    public void open(Player player) {

        // The player is the holder here, unlike the other menus, which use their own GUI object as
        // holder.
        Inventory inv = Bukkit.createInventory(player, 27, TITLE);

        // Slot 10: Set a Bounty
        inv.setItem(10,
                GuiItem.build(ItemBounty.GUI_SET_BOUNTY,
                        "§6Set Bounty",
                        "§7Set a bounty on another player."));

        // Slot 12: My Bounty Chest
        inv.setItem(12,
                GuiItem.build(ItemBounty.GUI_BOUNTY_CHEST,
                        "§eMy Bounty Chest",
                        "§7View items placed as bounty on you."));

        // Slot 14: Bounty Rewards
        inv.setItem(14,
                GuiItem.build(ItemBounty.GUI_BOUNTY_REWARDS,
                        "§dBounty Rewards",
                        "§7View bounties you can claim."));

        // Slot 16: View Player Bounties
        inv.setItem(16,
                GuiItem.build(ItemBounty.GUI_VIEW_PLAYER_BOUNTIES,
                        "§bView Player Bounties",
                        "§7See bounties placed on other players."));

        player.openInventory(inv);
    }
}
