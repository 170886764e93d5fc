/*
 * Handles clicks and drags in the plugin's menus and cancels most of them, so items cannot be
 * pulled out of display menus. Menus that keep state, such as page, sort mode, online filter,
 * target or file, are reached by casting the top inventory's holder to the GUI class. Each such
 * GUI must therefore be its own inventory holder. Clicks in a reward chest move items into the
 * player's inventory and rewrite the killer's YAML file, deleting it once no entries remain. The
 * bounty chest menu lets allowed items be placed in slots 0-44 and adds them to the target's chest
 * on confirm.
 */
package com.zero.itemBounty.listener;

import com.zero.itemBounty.ItemBounty;
import com.zero.itemBounty.bounty.BountyChestData;
import com.zero.itemBounty.bounty.BountyManager;
import com.zero.itemBounty.gui.BountyChestGUI;
import com.zero.itemBounty.gui.BountyMainMenuGUI;
import com.zero.itemBounty.gui.BountyRewardsChestGUI;
import com.zero.itemBounty.gui.BountyRewardsGUI;
import com.zero.itemBounty.gui.MyBountyChestGUI;
import com.zero.itemBounty.gui.PlayerSelectGUI;
import com.zero.itemBounty.gui.ViewPlayerBountiesGUI;
import com.zero.itemBounty.gui.ViewPlayerBountyChestGUI;
import com.zero.itemBounty.storage.AllowedItemsStorage;
import com.zero.itemBounty.util.Base64ItemUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * Routes inventory clicks by view title, compared with the TITLE that each GUI opens with.
 */
public class InventoryClickListener implements Listener {

    private final BountyManager bountyManager;
    private final AllowedItemsStorage allowedItemsStorage;

    public static final HashSet<UUID> confirmed = new HashSet<>();

    public InventoryClickListener(BountyManager bountyManager, AllowedItemsStorage allowedItemsStorage) {
        this.bountyManager = bountyManager;
        this.allowedItemsStorage = allowedItemsStorage;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        if (!(e.getWhoClicked() instanceof Player player)) return;

        String title = e.getView().getTitle();
        // Raw slots number the top inventory first, 0-53 for these six-row menus, and the player's
        // inventory after that. So 45-53 is the menu's bottom row, and 49 is its middle.
        int slot = e.getRawSlot();

        Inventory clickedInv = e.getClickedInventory();
        Inventory topInv = e.getView().getTopInventory();

        // ----- Main Bounty Menu -----
        if (title.equals(BountyMainMenuGUI.TITLE)) {
            e.setCancelled(true);
            // Slots with no case do nothing, since the click is already cancelled.
            switch (slot) {
                case 10 -> new PlayerSelectGUI().open(player);
                case 12 -> new MyBountyChestGUI().open(player,
                        bountyManager.getOrCreateChest(player.getUniqueId()).getItems());

                case 14 -> new BountyRewardsGUI(player.getUniqueId(), ItemBounty.getInstance().getBountyAccessStorage()).open(player);
                case 16 -> new ViewPlayerBountiesGUI(bountyManager).open(player);
            }
            return;
        }

        if (title.equals(BountyRewardsGUI.TITLE)) {
            e.setCancelled(true);

            // Sort toggle button
            if (slot == 46) {
                // The holder is the open BountyRewardsGUI itself, so the sort mode advances on the
                // same object and survives the reopen.
                BountyRewardsGUI gui = (BountyRewardsGUI) topInv.getHolder();
                gui.nextSortMode();
                gui.open(player);
                return;
            }

            // Back button
            if (slot == 49) {
                new BountyMainMenuGUI().open(player);
                return;
            }

            // Page buttons, where there is such a page
            if (slot == 45 || slot == 53) {
                BountyRewardsGUI gui = (BountyRewardsGUI) topInv.getHolder();
                int fileCount = ItemBounty.getInstance().getBountyAccessStorage().getAllFiles(player.getUniqueId()).size();
                if (slot == 45 && gui.getPage() > 0) gui.open(player, gui.getPage() - 1);
                // Each page lists 45 files. With 90 files on page 1, (1+1)*45 = 90 is not below
                // 90, so no third page opens.
                if (slot == 53 && (gui.getPage() + 1) * 45 < fileCount) gui.open(player, gui.getPage() + 1);
                return;
            }

            // Player head clicked
            ItemStack clicked = e.getCurrentItem();
            if (clicked != null && clicked.getType() == Material.PLAYER_HEAD) {
                ItemMeta meta = clicked.getItemMeta();
                // The head carries the access file id and the killer's UUID in its persistent data
                // under the itembounty namespace. A head missing either key opens nothing.
                String fileId = meta.getPersistentDataContainer().get(new NamespacedKey("itembounty", "file_id"), PersistentDataType.STRING);
                String killerUUID = meta.getPersistentDataContainer().get(new NamespacedKey("itembounty", "killer_uuid"), PersistentDataType.STRING);

                if (fileId != null && killerUUID != null) {
                    new BountyRewardsChestGUI(UUID.fromString(killerUUID), fileId, ItemBounty.getInstance().getBountyAccessStorage()).open(player);
                }
            }
            return;
        }

        if (title.equals(BountyRewardsChestGUI.TITLE)) {
            BountyRewardsChestGUI gui = (BountyRewardsChestGUI) topInv.getHolder();
            // The click is cancelled up front. Only plain clicks in the player's own inventory are
            // released again at the end.
            e.setCancelled(true);

            // Ignore shift-clicks completely
            if (e.isShiftClick()) return;

            // Ignore other inventory actions like double-click or drag to other slots
            if (e.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY
                    || e.getAction() == InventoryAction.COLLECT_TO_CURSOR
                    || e.getAction() == InventoryAction.HOTBAR_SWAP
                    || e.getAction() == InventoryAction.SWAP_WITH_CURSOR
                    || e.getAction() == InventoryAction.PLACE_ALL
                    || e.getAction() == InventoryAction.PLACE_ONE
                    || e.getAction() == InventoryAction.PLACE_SOME
                    || e.getAction() == InventoryAction.DROP_ALL_CURSOR
                    || e.getAction() == InventoryAction.DROP_ONE_CURSOR) return;

            // Determine file for this bounty
            File folder = gui.getStorage().getKillerFolder(gui.getKiller());
            // The rewards shown live in the file named by the file id, inside the killer's folder
            // of the GUI's storage.
            File file = new File(folder, gui.getFileId() + ".yml");

            // ----- Delete Bounty Button -----
            if (slot == 51) {
                // Deleting the file drops any items still in it, and the rewards list is reopened.
                if (file.exists()) file.delete();
                player.playSound(player.getLocation(), "minecraft:block.anvil.break", 1f, 0.8f);
                new BountyRewardsGUI(player.getUniqueId(),
                        ItemBounty.getInstance().getBountyAccessStorage()).open(player);
                return;
            }

            // ----- Take All Button -----
            if (slot == 47) {
                if (!file.exists()) return;

                YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
                boolean noSpace = false;

                if (cfg.contains("items")) {
                    // The key set is copied, so setting or removing entries inside the loop cannot
                    // disturb the keys being walked.
                    for (String key : new HashSet<>(cfg.getConfigurationSection("items").getKeys(false))) {
                        ItemStack item = Base64ItemUtils.itemFromBase64(cfg.getString("items." + key));
                        // addItem may place part of a stack and leaves the rest in item; only that
                        // rest stays in the file.
                        HashMap<Integer, ItemStack> leftover = player.getInventory().addItem(item);

                        if (!leftover.isEmpty()) {
                            noSpace = true; // could not fit some items
                            cfg.set("items." + key, Base64ItemUtils.itemToBase64(item));
                        } else {
                            cfg.set("items." + key, null); // remove from file permanently
                        }
                    }
                }

                // Remove file if empty
                if (cfg.contains("items") && !cfg.getConfigurationSection("items").getKeys(false).isEmpty()) {
                    try {
                        cfg.save(file);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    file.delete();
                }

                // The low anvil sound means something stayed behind; the higher pickup sound means
                // everything was taken.
                player.playSound(player.getLocation(),
                        noSpace ? "minecraft:block.anvil.land" : "minecraft:entity.item.pickup",
                        1f,
                        noSpace ? 0.5f : 1.2f);

                // Refresh GUI
                new BountyRewardsChestGUI(gui.getKiller(), gui.getFileId(), gui.getStorage())
                        .open(player, gui.getPage());
                return;
            }

            // ----- Other navigation buttons -----
            if (slot >= 45 && slot <= 53) {
                // Bottom-row slots other than 45, 47, 49, 51 and 53 fall through here and do
                // nothing.
                if (slot == 49) new BountyRewardsGUI(player.getUniqueId(),
                        ItemBounty.getInstance().getBountyAccessStorage()).open(player);
                if (slot == 45 && gui.getPage() > 0) gui.open(player, gui.getPage() - 1);
                if (slot == 53) {
                    // The last page index comes from the item count. 46 items give ceil(46/45) - 1
                    // = 1, so page 0 can advance once. With no items it is -1, and nothing opens.
                    int maxPage = (int) Math.ceil(gui.getItems().size() / 45.0) - 1;
                    if (gui.getPage() < maxPage) gui.open(player, gui.getPage() + 1);
                }
                return;
            }

            // ----- Click on item in chest -----
            if (clickedInv == topInv) {
                ItemStack clicked = e.getCurrentItem();
                if (clicked == null || clicked.getType().isAir()) return;

                // A clone is offered; what does not fit stays in the slot and in the file entry.
                HashMap<Integer, ItemStack> leftover = player.getInventory().addItem(clicked.clone());
                // The leftover map is keyed by argument index. Key 0 holds what did not fit of the
                // single clone, or null when all of it fit.
                ItemStack rest = leftover.get(0);
                if (rest != null) {
                    player.playSound(player.getLocation(), "minecraft:block.anvil.land", 1f, 0.5f);
                }

                // A null rest empties the slot; otherwise the slot keeps only the part that did
                // not fit.
                topInv.setItem(slot, rest); // remove from GUI what was taken

                try {
                    if (file.exists()) {
                        // For example, slot 3 on page 2 updates entry 2*45+3 = 93. Setting null
                        // removes that entry.
                        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
                        // The file key is the list index that the slot shows on this page.
                        cfg.set("items." + (gui.getPage() * 45 + slot), rest == null ? null : Base64ItemUtils.itemToBase64(rest));
                        if (cfg.contains("items") && !cfg.getConfigurationSection("items").getKeys(false).isEmpty()) {
                            cfg.save(file);
                        } else {
                            file.delete(); // delete file if empty
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (rest == null) player.playSound(player.getLocation(), "minecraft:entity.item.pickup", 1f, 1.2f);
            } else {
                // ----- Click in player's inventory -----
                e.setCancelled(false);
            }
            return;
        }

        // ----- Player Selection -----
        if (title.equals(PlayerSelectGUI.TITLE)) {
            e.setCancelled(true);

            if (slot == 49) { new BountyMainMenuGUI().open(player); return; }

            ItemStack clicked = e.getCurrentItem();
            if (clicked != null && clicked.getType() == Material.PLAYER_HEAD) {
                // The target is found by the head's display name with the yellow, green and red
                // colour codes removed. The exact-name lookup finds only online players, so an
                // offline name opens nothing.
                String name = clicked.getItemMeta().getDisplayName()
                        .replace("§e","").replace("§a","").replace("§c","");
                Player target = Bukkit.getPlayerExact(name);
                if (target == null) return;
                new BountyChestGUI().open(player, target.getUniqueId());
            }
            return;
        }

        // ----- My Bounty Chest -----
        if (title.equals(MyBountyChestGUI.TITLE)) {
            e.setCancelled(true);
            MyBountyChestGUI gui = (MyBountyChestGUI) topInv.getHolder();
            switch (slot) {
                // Paging uses the item list held by the GUI and the same last-page rule,
                // ceil(size/45) - 1.
                case 45 -> { if (gui.getPage() > 0) gui.open(player, gui.getItems(), gui.getPage() - 1); }
                case 53 -> {
                    int maxPage = (int) Math.ceil(gui.getItems().size() / 45.0) - 1;
                    if (gui.getPage() < maxPage) gui.open(player, gui.getItems(), gui.getPage() + 1);
                }
                case 49 -> new BountyMainMenuGUI().open(player);
            }
            return;
        }

        // ----- View Player Bounties -----
        if (title.equals(ViewPlayerBountiesGUI.TITLE)) {
            e.setCancelled(true);
            ViewPlayerBountiesGUI gui = (ViewPlayerBountiesGUI) topInv.getHolder();
            switch (slot) {
                case 45 -> { if (gui.getPage() > 0) gui.open(player, gui.isShowingOffline(), gui.getPage() - 1); }
                // No upper bound is checked here; the GUI shows a page past the end as the last.
                case 53 -> gui.open(player, gui.isShowingOffline(), gui.getPage() + 1);
                case 46 -> { gui.nextSortMode(); gui.open(player, gui.isShowingOffline(), gui.getPage()); }
                // This toggles between the online and offline listing and starts again at page 0.
                case 52 -> gui.open(player, !gui.isShowingOffline(), 0);
                case 49 -> new BountyMainMenuGUI().open(player);
                default -> {
                    ItemStack clicked = e.getCurrentItem();
                    if (clicked != null && clicked.getType() == Material.PLAYER_HEAD) {
                        String name = clicked.getItemMeta().getDisplayName()
                                .replace("§a","").replace("§c","");
                        // The name, stripped of green and red codes, is looked up as an
                        // OfflinePlayer. That player's chest is fetched, or created if absent, and
                        // shown with every click cancelled.
                        OfflinePlayer target = Bukkit.getOfflinePlayer(name);
                        new ViewPlayerBountyChestGUI(name,
                                bountyManager.getOrCreateChest(target.getUniqueId()).getItems())
                                .open(player);
                    }
                }
            }
            return;
        }

        // ----- View Player Bounty Chest -----
        if (title.startsWith("Bounties on ")) {
            e.setCancelled(true);
            ViewPlayerBountyChestGUI gui = (ViewPlayerBountyChestGUI) topInv.getHolder();
            switch (slot) {
                case 45 -> { if (gui.getPage() > 0) gui.open(player, gui.getPage() - 1); }
                // No upper page bound is checked here.
                case 53 -> gui.open(player, gui.getPage() + 1);
                case 49 -> new ViewPlayerBountiesGUI(bountyManager).open(player);
            }
            return;
        }

        // ----- Bounty Chest GUI (per-player GUI) -----
        if (title.equals(BountyChestGUI.TITLE)) {
            // Ignore clicks outside of the GUI
            if (slot < 0 || slot > 53) return;

            // Bottom buttons
            if (slot >= 45) {
                e.setCancelled(true); // cancel only for bottom row
                switch (slot) {
                    // Closing gives the placed items back through BountyInventoryCloseListener.
                    case 45 -> player.closeInventory();
                    // The bounty menu is closed before the player selection opens.
                    case 49 -> { player.closeInventory(); new PlayerSelectGUI().open(player); }
                    case 53 -> {
                        List<ItemStack> allowed = new ArrayList<>();
                        List<ItemStack> denied = new ArrayList<>();

                        // Check all slots 0-44
                        for (int i = 0; i < 45; i++) {
                            ItemStack item = e.getInventory().getItem(i);
                            if (item == null || item.getType().isAir()) continue;

                            if (allowedItemsStorage.isAllowed(item.getType())) {
                                allowed.add(item.clone());
                            } else {
                                denied.add(item.clone());
                            }
                        }

                        // If any denied items, return them and do not save
                        if (!denied.isEmpty()) {
                            for (ItemStack item : denied) {
                                HashMap<Integer, ItemStack> leftover = player.getInventory().addItem(item);
                                // When the player's inventory cannot take all of it, the item is
                                // dropped at the player's location.
                                if (!leftover.isEmpty()) player.getWorld().dropItemNaturally(player.getLocation(), item);
                            }
                            player.playSound(player.getLocation(), "minecraft:block.anvil.land", 1f, 0.5f);
                            player.sendMessage("§cSome items were not allowed and have been returned.");

                            // Remove denied items from GUI
                            for (int i = 0; i < 45; i++) {
                                ItemStack item = e.getInventory().getItem(i);
                                // isSimilar ignores stack size, so every slot holding a stack like
                                // a denied one is emptied.
                                if (item != null && denied.stream().anyMatch(d -> d.isSimilar(item))) {
                                    e.getInventory().setItem(i, null);
                                }
                            }
                            return;
                        }

                        // All items allowed: save
                        UUID targetId = ((BountyChestGUI) topInv.getHolder()).getTargetId();
                        BountyChestData data = bountyManager.getOrCreateChest(targetId);
                        data.addItems(allowed);
                        bountyManager.saveChest(data);

                        // Clear GUI
                        for (int i = 0; i < 45; i++) e.getInventory().setItem(i, null);

                        player.playSound(player.getLocation(), "minecraft:entity.experience_orb.pickup", 1f, 1f);
                        player.sendMessage("§aBounty saved!");
                        player.closeInventory();
                    }
                }
                return;
            }

            // Top slots (0-44): prevent items that are not allowed
            ItemStack cursor = e.getCursor();
            // Only the item on the cursor is checked. Placing a disallowed one into slots 0-44 is
            // cancelled, while other clicks go through, and confirm checks every slot again.
            if (cursor != null && cursor.getType() != Material.AIR && !allowedItemsStorage.isAllowed(cursor.getType())) {
                e.setCancelled(true);
                player.sendMessage("§cThis item is not allowed as bounty.");
            }
            // Allow players to pick up/move allowed items normally
        }

    }

    @EventHandler
    public void onInventoryDrag(InventoryDragEvent e) {
        String title = e.getView().getTitle();
        if (title.equals(BountyRewardsChestGUI.TITLE)) {
            for (int slot : e.getRawSlots()) {
                // Prevent dragging into GUI chest slots
                if (slot < 54) {
                    e.setCancelled(true);
                    return;
                }
            }
        }
    }
}
