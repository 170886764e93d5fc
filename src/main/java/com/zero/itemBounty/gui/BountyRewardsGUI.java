/*
 * Lists a killer's stored reward chests as player heads, 45 per page, with sort, back and paging
 * controls in the bottom row. Each open reloads the file list from BountyAccessStorage and orders
 * it by the current SortMode. It then builds one head per file, showing the victim, kill time,
 * item total and time left colored by urgency. Every head carries the file id and killer UUID in
 * its persistent data, so a click can find the chest. The object keeps page and sort mode between
 * opens, so nextSortMode followed by open(player) redraws the same page in the new order.
 */
package com.zero.itemBounty.gui;

import com.zero.itemBounty.ItemBounty;
import com.zero.itemBounty.storage.BountyAccessStorage;
import com.zero.itemBounty.util.GuiItem;
import com.zero.itemBounty.util.InventoryUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.persistence.PersistentDataType;

public class BountyRewardsGUI implements InventoryHolder {

    public static final String TITLE = "Bounty Rewards";

    private final UUID killer;
    private final BountyAccessStorage storage;

    private List<File> files = new ArrayList<>();
    /**
     * Kept between opens; open(player) reuses it.
     */
    private int page = 0;

    private SortMode sortMode = SortMode.NEW_OLD;

    public BountyRewardsGUI(UUID killer, BountyAccessStorage storage) {
        this.killer = killer;
        this.storage = storage;
    }

    @Override
    public Inventory getInventory() { return null; }

    public enum SortMode {
        NEW_OLD, OLD_NEW, MOST_LEAST, LEAST_MOST;

        public SortMode next() {
            // Cycles in declaration order and wraps: LEAST_MOST has ordinal 3, and (3 + 1) % 4 = 0
            // gives NEW_OLD.
            return values()[(ordinal() + 1) % values().length];
        }
    }

    public int getPage() {
        return page;
    }

    public void nextSortMode() {
        sortMode = sortMode.next();
    }

    public void open(Player player) {
        open(player, page);
    }

    public void open(Player player, int page) {

        this.page = page;

        // The file list is read again on every open, then sorted before any slice is taken.
        files = storage.getAllFiles(killer);
        applySorting();

        Inventory inv = Bukkit.createInventory(this, 54, TITLE);

        int start = page * 45;
        int end = Math.min(start + 45, files.size());

        int slot = 0;

        for (int i = start; i < end; i++) {

            File file = files.get(i);
            // File names look like victim_timestamp.yml, and the victim name is the part before
            // the last underscore, so names that hold an underscore stay whole.
            String fileId = file.getName().replace(".yml", "");
            // For example, a_b_123.yml gives fileId a_b_123 and victim name a_b. A name with no
            // underscore makes lastIndexOf return -1, and substring then throws.
            String victimName = fileId.substring(0, fileId.lastIndexOf('_'));

            ItemStack head = new ItemStack(Material.PLAYER_HEAD);
            SkullMeta meta = (SkullMeta) head.getItemMeta();

            // The head's owner is looked up by victim name, not by UUID.
            OfflinePlayer victim = Bukkit.getOfflinePlayer(victimName);
            meta.setOwningPlayer(victim);
            meta.setDisplayName("§e" + victimName);

            var cfg = YamlConfiguration.loadConfiguration(file);
            // The timestamp is expected in dd-MM-yyyy_HH-mm-ss form. Any value that does not
            // parse, including the Unknown default, leaves the date shown as Unknown.
            String timestamp = cfg.getString("timestamp", "Unknown");

            // FORMAT TIME → dd.MM.yyyy HH:mm
            String formattedDate = "Unknown";
            try {
                Date date = new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss").parse(timestamp);
                formattedDate = new SimpleDateFormat("dd.MM.yyyy HH:mm").format(date);
            } catch (Exception ignored) {}

            // Loads this chest's items only to sum their amounts for the lore; null entries are
            // skipped.
            List<ItemStack> chestItems = storage.loadAccessChestByFileName(killer, fileId);

            int totalAmount = chestItems.stream()
                    .filter(it -> it != null)
                    .mapToInt(ItemStack::getAmount)
                    .sum();

            // Expire in
            String expiresIn = storage.getExpiresIn(killer, fileId);

            // Expire color
            String expiresColor = "§a";
            try {

                var created = new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss").parse(timestamp);

                int expireDays = Bukkit.getPluginManager()
                        .getPlugin("ItemBounty")
                        .getConfig()
                        .getInt("bounty-chest-expire-days", 3);

                // The 24L makes the product a long, so large day counts do not overflow int; the
                // default of 3 days gives 259,200,000 ms.
                long expireMillis = expireDays * 24L * 60 * 60 * 1000;
                long expiresAt = created.getTime() + expireMillis;
                long remaining = expiresAt - System.currentTimeMillis();

                if (remaining <= 0) expiresColor = "§4";
                else {
                    // Whole hours, rounded down: 5.5 hours left gives 5 and gold (§6). Expired
                    // chests show dark red, under 1 hour red, under 6 gold, under 24 yellow and
                    // anything else green. A parse failure keeps green.
                    long hours = remaining / (1000 * 60 * 60);

                    if (hours < 1) expiresColor = "§c";
                    else if (hours < 6) expiresColor = "§6";
                    else if (hours < 24) expiresColor = "§e";
                    else expiresColor = "§a";
                }

            } catch (Exception ignored) {}

            // Lore
            meta.setLore(List.of(
                    "§7Killed on:",
                    "§f" + formattedDate,
                    "",
                    "§7Items:",
                    "§f" + totalAmount,
                    "",
                    "§7Expires in:",
                    expiresColor + expiresIn
            ));

            // PDC for click reading
            meta.getPersistentDataContainer().set(
                    new NamespacedKey("itembounty", "file_id"),
                    PersistentDataType.STRING,
                    fileId
            );
            // The killer is stored as a UUID string next to the file id, under the itembounty
            // namespace.
            meta.getPersistentDataContainer().set(
                    new NamespacedKey("itembounty", "killer_uuid"),
                    PersistentDataType.STRING,
                    killer.toString()
            );

            head.setItemMeta(meta);
            inv.setItem(slot++, head);
        }

        // Fill last row with gray
        for (int i = 45; i < 54; i++)
            inv.setItem(i, InventoryUtils.createItem(Material.GRAY_STAINED_GLASS_PANE, " "));

        // Back button
        inv.setItem(49, GuiItem.build(ItemBounty.GUI_BACK, "§eBack", "§7Return to rewards list."));

        // Sort button
        inv.setItem(46, GuiItem.build(
                ItemBounty.GUI_SORT,
                "§bSort: " + sortModeToText(sortMode),
                "§7Click to change sorting mode"
        ));

        // Navigation
        if (page > 0)
            inv.setItem(45, GuiItem.build(ItemBounty.GUI_PREV, "§ePrev Page"));

        // Next appears only when files remain beyond this page; Prev appears only after page 0.
        if (end < files.size())
            inv.setItem(53, GuiItem.build(ItemBounty.GUI_NEXT, "§eNext Page"));

        player.openInventory(inv);
    }

    /**
     * Sums each file's item amounts once, then orders the files. NEW_OLD reverses the order that
     * getAllFiles returned, and OLD_NEW keeps it. The count modes sort by the cached totals;
     * because List.sort is stable, chests with equal totals keep their earlier relative order. A
     * chest that loads as null counts as 0.
     */
    private void applySorting() {

        Map<File, Integer> itemCountCache = new HashMap<>();

        for (File file : files) {

            String fileId = file.getName().replace(".yml", "");
            List<ItemStack> items = storage.loadAccessChestByFileName(killer, fileId);

            int total = 0;
            if (items != null)
                total = items.stream().filter(Objects::nonNull).mapToInt(ItemStack::getAmount).sum();

            itemCountCache.put(file, total);
        }

        switch (sortMode) {

            case NEW_OLD -> Collections.reverse(files);

            case OLD_NEW -> {}

            case MOST_LEAST -> files.sort((f1, f2) ->
                    Integer.compare(itemCountCache.get(f2), itemCountCache.get(f1))
            );

            case LEAST_MOST -> files.sort((f1, f2) ->
                    Integer.compare(itemCountCache.get(f1), itemCountCache.get(f2))
            );
        }
    }

    private String sortModeToText(SortMode mode) {
        // This switch expression is exhaustive, so adding a SortMode without a label here stops
        // compilation.
        return switch (mode) {
            case NEW_OLD -> "New → Old";
            case OLD_NEW -> "Old → New";
            case MOST_LEAST -> "Most → Least";
            case LEAST_MOST -> "Least → Most";
        };
    }
}
