/*
 * Bukkit plugin entry point: onEnable builds the allowed-items, bounty and access-chest storages,
 * hands them to one BountyManager, and registers the bounty command and the click, close and kill
 * listeners that share those objects. GUI icons live in public static ItemStack fields that the
 * GUI classes read when they build inventories. loadGuiItems fills those fields one tick after
 * enable, so they stay null until the server has run that tick. The static instance and the
 * getters let other code reach the shared objects.
 */
package com.zero.itemBounty;

import com.zero.itemBounty.bounty.BountyManager;
import com.zero.itemBounty.command.BountyCommand;
import com.zero.itemBounty.listener.BountyInventoryCloseListener;
import com.zero.itemBounty.listener.BountyKillListener;
import com.zero.itemBounty.listener.InventoryClickListener;
import com.zero.itemBounty.storage.AllowedItemsStorage;
import com.zero.itemBounty.storage.BountyAccessStorage;
import com.zero.itemBounty.storage.BountyStorage;
import com.zero.itemBounty.util.ItemParser;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class ItemBounty extends JavaPlugin {

    /**
     * Set at the start of onEnable; getInstance returns null before that.
     */
    private static ItemBounty instance;

    // GUI items (custom from config, vanilla fallback)
    public static ItemStack GUI_PREV;
    public static ItemStack GUI_NEXT;
    public static ItemStack GUI_BACK;
    public static ItemStack GUI_CANCEL;
    public static ItemStack GUI_CLOSE;
    public static ItemStack GUI_CONFIRM;
    public static ItemStack GUI_TAKE_ALL;
    public static ItemStack GUI_DELETE;
    public static ItemStack GUI_SET_BOUNTY;
    public static ItemStack GUI_BOUNTY_CHEST;
    public static ItemStack GUI_VIEW_PLAYER_BOUNTIES;
    public static ItemStack GUI_SORT;
    public static ItemStack GUI_BOUNTY_REWARDS;

    // Storage systems
    private BountyManager bountyManager;
    private BountyStorage bountyStorage;
    private AllowedItemsStorage allowedItemsStorage;
    private BountyAccessStorage bountyAccessStorage;

    @Override
    public void onEnable() {
        // Assigned before anything else so that code built further down can already call
        // getInstance.
        instance = this;

        // Load config; GUI items are loaded on the next tick
        saveDefaultConfig();
        // saveDefaultConfig runs first so config.yml exists on disk before getConfig reads it in
        // the deferred task; it writes the file only when it is absent.
        Bukkit.getScheduler().runTask(this, this::loadGuiItems);

        // Allowed Items
        allowedItemsStorage = new AllowedItemsStorage(this);
        // Loaded before the BountyManager is built, because the manager consults it for every
        // allowed-item check.
        allowedItemsStorage.loadFromConfig();

        // Bounty Manager and Storage
        bountyStorage = new BountyStorage(this);
        bountyManager = new BountyManager(this, bountyStorage, allowedItemsStorage);

        // Access Chest Storage
        bountyAccessStorage = new BountyAccessStorage(getDataFolder());

        // Register Command + TabCompleter
        BountyCommand bountyCommand = new BountyCommand(this, bountyManager);
        // The command must be declared as bounty in plugin.yml, or getCommand returns null and
        // these calls throw. One BountyCommand object serves as both executor and tab completer.
        getCommand("bounty").setExecutor(bountyCommand);
        getCommand("bounty").setTabCompleter(bountyCommand);

        // Listeners
        getServer().getPluginManager().registerEvents(new InventoryClickListener(bountyManager, allowedItemsStorage), this);
        getServer().getPluginManager().registerEvents(new BountyInventoryCloseListener(), this);
        // The kill listener gets the same BountyManager instance as the click listener, so both
        // see the same in-memory kill history.
        getServer().getPluginManager().registerEvents(new BountyKillListener(bountyManager, bountyAccessStorage), this);

        getLogger().info("ItemBounty enabled.");
    }

    /**
     * Fills each GUI_ field by passing the string under its key in custom-gui-items to
     * ItemParser.parse, then replaces any null result with a plain vanilla item.
     */
    private void loadGuiItems() {
        ConfigurationSection gui = getConfig().getConfigurationSection("custom-gui-items");

        // When the section is absent the method logs and returns before any assignment, so the
        // GUI_ fields keep whatever they held before.
        if (gui == null) {
            getLogger().warning("custom-gui-items section missing in config.yml!");
            return;
        }

        GUI_PREV = ItemParser.parse(gui.getString("prev"));
        GUI_NEXT = ItemParser.parse(gui.getString("next"));
        GUI_BACK = ItemParser.parse(gui.getString("back"));
        GUI_CANCEL = ItemParser.parse(gui.getString("cancel"));
        GUI_CLOSE = ItemParser.parse(gui.getString("close"));
        GUI_CONFIRM = ItemParser.parse(gui.getString("confirm"));
        GUI_TAKE_ALL = ItemParser.parse(gui.getString("take-all"));
        GUI_DELETE = ItemParser.parse(gui.getString("delete"));
        GUI_SET_BOUNTY = ItemParser.parse(gui.getString("set-bounty"));
        GUI_BOUNTY_CHEST = ItemParser.parse(gui.getString("bounty-chest"));
        GUI_VIEW_PLAYER_BOUNTIES = ItemParser.parse(gui.getString("view-player-bounties"));
        GUI_SORT = ItemParser.parse(gui.getString("sort"));
        GUI_BOUNTY_REWARDS = ItemParser.parse(gui.getString("bounty-rewards"));

        // Fallbacks are arrows for paging and back, barriers for cancel, close and delete, lime
        // concrete for confirm and take-all, and a distinct block for each menu entry.
        if (GUI_PREV == null) GUI_PREV = new ItemStack(Material.ARROW);
        if (GUI_NEXT == null) GUI_NEXT = new ItemStack(Material.ARROW);
        if (GUI_BACK == null) GUI_BACK = new ItemStack(Material.ARROW);

        if (GUI_CANCEL == null) GUI_CANCEL = new ItemStack(Material.BARRIER);
        if (GUI_CLOSE == null) GUI_CLOSE = new ItemStack(Material.BARRIER);
        if (GUI_CONFIRM == null) GUI_CONFIRM = new ItemStack(Material.LIME_CONCRETE);
        if (GUI_TAKE_ALL == null) GUI_TAKE_ALL = new ItemStack(Material.LIME_CONCRETE);
        if (GUI_DELETE == null) GUI_DELETE = new ItemStack(Material.BARRIER);

        if (GUI_SET_BOUNTY == null) GUI_SET_BOUNTY = new ItemStack(Material.GOLD_BLOCK);
        if (GUI_BOUNTY_CHEST == null) GUI_BOUNTY_CHEST = new ItemStack(Material.CHEST);
        if (GUI_VIEW_PLAYER_BOUNTIES == null) GUI_VIEW_PLAYER_BOUNTIES = new ItemStack(Material.PAPER);
        if (GUI_SORT == null) GUI_SORT = new ItemStack(Material.COMPARATOR);
        if (GUI_BOUNTY_REWARDS == null) GUI_BOUNTY_REWARDS = new ItemStack(Material.ENDER_CHEST);

        getLogger().info("Custom GUI items loaded (ItemsAdder optional).");
    }

    /**
     * Only logs; nothing is saved here, so the kill history held in BountyManager's map ends with
     * the plugin.
     */
    @Override
    public void onDisable() {
        getLogger().info("ItemBounty disabled.");
    }

    // Getters
    public static ItemBounty getInstance() {
        return instance;
    }

    public BountyManager getBountyManager() {
        return bountyManager;
    }

    public BountyAccessStorage getBountyAccessStorage() {
        return bountyAccessStorage;
    }

    public AllowedItemsStorage getAllowedItemsStorage() {
        return allowedItemsStorage;
    }
}
