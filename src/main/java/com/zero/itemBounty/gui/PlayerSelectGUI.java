/*
 * Builds a chest of heads for every online player except the viewer, so a bounty target can be
 * picked. At most 45 heads are shown and there is no paging. The bottom row holds filler panes and
 * a back button. open keeps no state on the object.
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
import org.bukkit.inventory.meta.SkullMeta;

public class PlayerSelectGUI implements InventoryHolder {

    public static final String TITLE = "Select Player";

    @Override
    public Inventory getInventory() {
        return null;
    }

    public void open(Player player) {
        // The inventory's holder is the viewing player, not this PlayerSelectGUI instance.
        Inventory inv = Bukkit.createInventory(player, 54, TITLE);

        int slot = 0;
        for (Player target : Bukkit.getOnlinePlayers()) {
            // Compares UUIDs so the viewer never appears as a target.
            if (target.getUniqueId().equals(player.getUniqueId())) continue;

            ItemStack head = new ItemStack(Material.PLAYER_HEAD);
            // Bukkit gives PLAYER_HEAD items SkullMeta, which makes this cast hold.
            SkullMeta meta = (SkullMeta) head.getItemMeta();
            meta.setOwningPlayer(target);
            meta.setDisplayName("§e" + target.getName());
            meta.setLore(List.of("§7Click to set a bounty on this player."));
            head.setItemMeta(meta);

            inv.setItem(slot++, head);
            // Stops at 45 heads so the bottom row stays free; any further online players are not
            // listed.
            if (slot >= 45) break;
        }

        // Fills slots 45–53 before the back button is set at 49, which overwrites that pane.
        for (int i = 45; i < 54; i++) {
            inv.setItem(i, InventoryUtils.createItem(Material.GRAY_STAINED_GLASS_PANE, " "));
        }

        inv.setItem(49, GuiItem.build(
                ItemBounty.GUI_BACK,
                "§eBack",
                "§7Return to the bounty menu."
        ));

        player.openInventory(inv);
    }
}
