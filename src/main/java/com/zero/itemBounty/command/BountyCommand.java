/*
 * Routes the bounty command by sender type: a player gets a newly built main menu, while the
 * console or any other sender gets only a red message. The label and the arguments are never read.
 */
package com.zero.itemBounty.command;

import com.zero.itemBounty.ItemBounty;
import com.zero.itemBounty.bounty.BountyManager;
import com.zero.itemBounty.gui.BountyMainMenuGUI;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * /bounty opens the main menu for a player. It takes no arguments, so there is nothing to complete.
 */
public class BountyCommand implements CommandExecutor, TabCompleter {

    public BountyCommand(ItemBounty plugin, BountyManager bountyManager) {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            // §c is the Minecraft colour code for red text.
            sender.sendMessage("§cThis command can only be used by players.");
            return true;
        }
        new BountyMainMenuGUI().open(player);
        // Both branches return true, so Bukkit never prints the command's usage text.
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return List.of();
    }
}
