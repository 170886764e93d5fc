/*
 * Lists players as heads showing how many bounty items each has, 45 per page. The list can also
 * include offline players and can be sorted in four ways. showOffline, sortMode and page live on
 * the instance, so open(Player) redraws the same view, for example after nextSortMode. Each head's
 * number is the sum of stack amounts in that player's chest from BountyManager.getOrCreateChest,
 * and comparePlayers computes the same sum for sorting.
 */
package com.zero.itemBounty.gui;

import com.zero.itemBounty.ItemBounty;
import com.zero.itemBounty.bounty.BountyChestData;
import com.zero.itemBounty.bounty.BountyManager;
import com.zero.itemBounty.util.GuiItem;
import com.zero.itemBounty.util.InventoryUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class ViewPlayerBountiesGUI implements InventoryHolder {

    public static final String TITLE = "View Player Bounties";

    /**
     * next follows declaration order and wraps with modulo: NAME_Z_A has ordinal 3, and (3 + 1) %
     * 4 = 0 gives BOUNTY_HIGH_LOW.
     */
    public enum SortMode {
        BOUNTY_HIGH_LOW,
        BOUNTY_LOW_HIGH,
        NAME_A_Z,
        NAME_Z_A;

        public SortMode next() {
            return values()[(ordinal() + 1) % values().length];
        }
    }

    private boolean showOffline;
    /**
     * Not reset by any open overload, so the chosen sort order survives page turns and filter
     * toggles.
     */
    private SortMode sortMode = SortMode.BOUNTY_HIGH_LOW;
    private int page = 0;

    private final BountyManager bountyManager;
    public ViewPlayerBountiesGUI(BountyManager bountyManager) {
        this.bountyManager = bountyManager;
    }

    @Override
    public Inventory getInventory() {
        return null;
    }

    public boolean isShowingOffline() {
        return showOffline;
    }

    public int getPage() {
        return page;
    }

    /**
     * Only changes the mode; the caller must open again to redraw with the new order.
     */
    public void nextSortMode() {
        sortMode = sortMode.next();
    }

    /**
     * Reopens with the stored filter and page.
     */
    public void open(Player player) {
        open(player, showOffline, page);
    }

    /**
     * Changing the filter goes back to the first page.
     */
    public void open(Player player, boolean showOffline) {
        open(player, showOffline, 0);
    }

    public void open(Player player, boolean showOffline, int page) {
        this.showOffline = showOffline;
        this.page = page;

        Inventory inv = Bukkit.createInventory(this, 54, TITLE);
        List<OfflinePlayer> players = new ArrayList<>();

        // Online players are added first; offline players are appended only when they are not
        // equal to an entry already in the list.
        for (Player p : Bukkit.getOnlinePlayers()) players.add(p);
        if (showOffline) {
            for (OfflinePlayer p : Bukkit.getOfflinePlayers()) {
                if (!players.contains(p)) players.add(p);
            }
        }

        // List.sort is stable, so players with equal totals keep the online-first insertion order.
        players.sort(this::comparePlayers);

        int total = players.size();
        // 100 players give ceil(2.22) - 1 = 2; 0 players give ceil(0) - 1 = -1, clamped to 0, so
        // page 0 yields an empty subList(0, 0).
        int maxPage = Math.max(0, (int) Math.ceil(total / 45.0) - 1);
        // A page past the end (Next clicked on the last page) shows the last page.
        this.page = page = Math.min(page, maxPage);
        int start = page * 45;
        int end = Math.min(start + 45, total);

        List<OfflinePlayer> pagePlayers = players.subList(start, end);

        int slot = 0;
        for (OfflinePlayer p : pagePlayers) {
            BountyChestData data = bountyManager.getOrCreateChest(p.getUniqueId());
            // Counts items, not stacks: stacks of 16 and 3 give 19.
            int bountyValue = data.getItems().stream().mapToInt(ItemStack::getAmount).sum();

            ItemStack head = new ItemStack(Material.PLAYER_HEAD);
            SkullMeta meta = (SkullMeta) head.getItemMeta();
            meta.setOwningPlayer(p);
            String name = p.getName();
            // Missing or placeholder names are shown as "Offline"
            if (name != null && !name.equalsIgnoreCase("dynamic")) {
                // Red for offline players and green for online ones.
                if (!p.isOnline()) {
                    name = "§c" + name;
                }
                else {
                    name = "§a" + name;
                }
            }
            else {
                name = "§cOffline";
            }

            meta.setDisplayName(name);
            // The lore shows the same total that the bounty sort modes compare.
            meta.setLore(List.of("§7Bounty Items: §f" + bountyValue));
            head.setItemMeta(meta);

            inv.setItem(slot++, head);
        }

        // Bottom row filler
        for (int i = 45; i < 54; i++) {
            inv.setItem(i, InventoryUtils.createItem(Material.GRAY_STAINED_GLASS_PANE, " "));
        }

        // Back button
        inv.setItem(49, GuiItem.build(
                ItemBounty.GUI_BACK,
                "§eBack",
                "§7Return to the main menu."
        ));

        // Sort button
        inv.setItem(46, GuiItem.build(
                ItemBounty.GUI_SORT,
                "§bSort: " + sortModeToText(sortMode),
                "§7Click to change sorting mode"
        ));

        // Toggle offline
        inv.setItem(52, InventoryUtils.createItem(
                Material.PAPER,
                showOffline ? "§cHide Offline Players" : "§aShow Offline Players",
                showOffline ? "§7Click to show only online players." : "§7Click to show all players."
        ));

        // Pagination
        if (page > 0) {
            // The lore shows the current page 1-based: page index 1 of maxPage 2 reads "Page 1 /
            // 3".
            inv.setItem(45, GuiItem.build(
                    ItemBounty.GUI_PREV,
                    "§ePrevious Page",
                    "§7Page " + page + " / " + (maxPage+1)
            ));
        }

        // Uses maxPage rather than end, so Next appears only when a later page exists; its lore
        // shows the target page, page + 2.
        if (page < maxPage) {
            inv.setItem(53, GuiItem.build(
                    ItemBounty.GUI_NEXT,
                    "§eNext Page",
                    "§7Page " + (page + 2) + " / " + (maxPage+1)
            ));
        }

        player.openInventory(inv);
    }

    /**
     * Recomputes both players' totals on each comparison. The bounty modes order by those sums,
     * and the name modes order case-insensitively. Swapping the arguments in NAME_Z_A also flips
     * nullsLast, so players without a name come first there and last in NAME_A_Z.
     */
    private int comparePlayers(OfflinePlayer a, OfflinePlayer b) {
        BountyChestData da = bountyManager.getOrCreateChest(a.getUniqueId());
        BountyChestData db = bountyManager.getOrCreateChest(b.getUniqueId());

        int bountyA = da.getItems().stream().mapToInt(ItemStack::getAmount).sum();
        int bountyB = db.getItems().stream().mapToInt(ItemStack::getAmount).sum();

        return switch (sortMode) {
            case BOUNTY_HIGH_LOW -> Integer.compare(bountyB, bountyA);
            case BOUNTY_LOW_HIGH -> Integer.compare(bountyA, bountyB);
            case NAME_A_Z -> Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER).compare(a.getName(), b.getName());
            case NAME_Z_A -> Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER).compare(b.getName(), a.getName());
        };
    }

    /**
     * Gives the label shown on the sort button at slot 46.
     */
    private String sortModeToText(SortMode mode) {
        return switch (mode) {
            case BOUNTY_HIGH_LOW -> "Bounty High → Low";
            case BOUNTY_LOW_HIGH -> "Bounty Low → High";
            case NAME_A_Z -> "Name A → Z";
            case NAME_Z_A -> "Name Z → A";
        };
    }
}
