/*
 * Checks that the plugin starts from its plugin.yml and that each menu screen reacts to clicks as
 * expected: titles, button materials, coloured display names, paging by 45 and sort orders. Items
 * moved by clicks are counted in both inventories and in the target's bounty chest, so an item
 * that is lost or doubled fails the test.
 */
package com.zero.itemBounty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zero.itemBounty.command.BountyCommand;

import java.io.File;
import java.util.List;
import java.util.stream.IntStream;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

/**
 * Start, the main menu, Set Bounty, My Bounty Chest and View Player Bounties.
 */
class BountyMenusTest extends ServerTestBase {

    @Test
    void startEnablesThePluginThroughPluginYml() {
        // assertInstanceOf returns the cast value, so the plugin can be used directly.
        ItemBounty plugin = assertInstanceOf(ItemBounty.class, Bukkit.getPluginManager().getPlugin("ItemBounty"));
        assertInstanceOf(BountyCommand.class, plugin.getCommand("bounty").getExecutor());
        assertInstanceOf(BountyCommand.class, plugin.getCommand("bounty").getTabCompleter());
        // click, drag, close and death handlers
        assertEquals(4, Bukkit.getPluginManager().getHandlerCount());
        // Starting must write the default config.yml into the data folder.
        assertTrue(new File(root, "plugins/ItemBounty/config.yml").isFile());
        assertTrue(output().contains("ItemBounty enabled."));
    }

    @Test
    void bountyOpensTheMainMenuWhoseButtonsOpenTheScreens() {
        run("join Alice", "cmd console bounty", "cmd Alice bounty");
        // The console gets the refusal, found in the captured output with its § colour code.
        assertTrue(output().contains("[console] message: §cThis command can only be used by players."));
        assertEquals(List.of(Material.GOLD_BLOCK, Material.CHEST, Material.ENDER_CHEST, Material.PAPER),
                IntStream.of(10, 12, 14, 16).mapToObj(slot -> top("Alice").getItem(slot).getType()).toList());

        // Pairs of slot and expected title, read two at a time. On each screen, 49 is the back
        // button.
        String[] screens = {"10", "Select Player", "12", "My Bounty Chest", "14", "Bounty Rewards", "16", "View Player Bounties"};
        for (int i = 0; i < screens.length; i += 2) {
            run("click Alice " + screens[i]);
            assertEquals(screens[i + 1], title("Alice"));
            run("click Alice 49");
            assertEquals("Bounty Menu", title("Alice"));
        }
    }

    @Test
    void confirmSavesThePlacedItemsIntoTheTargetsChest() {
        run("join Alice", "join Bob", "join Carol", "give Alice DIAMOND 5", "cmd Alice bounty", "click Alice 10");
        // Select Player lists Bob and Carol but not Alice, who opened it.
        assertEquals("§eBob", displayName(top("Alice"), 0));
        assertEquals("§eCarol", displayName(top("Alice"), 1));
        assertNull(top("Alice").getItem(2));

        // Choose Bob, pick up the 5 diamonds from slot 54 on Alice's side, place them in slot 0
        // and confirm with 53.
        run("click Alice 0", "click Alice 54", "click Alice 0", "click Alice 53");
        assertTrue(output().contains("[Alice] message: §aBounty saved!"));
        assertNull(title("Alice"));
        // A count of 0 shows that the placed stacks were cleared before the close, since the close
        // handler gives back whatever is still in slots 0-44.
        assertEquals(0, count(player("Alice").getInventory(), Material.DIAMOND));
        assertEquals(5, chest("Bob").get(0).getAmount());
    }

    @Test
    void disallowedItemsAreRefusedOnTheCursorAndGivenBackAtConfirm() {
        // Placing dirt from the cursor into slot 0 is refused with a message and leaves the slot
        // empty.
        run("join Alice", "join Bob", "give Alice DIRT 3", "give Alice DIAMOND 2", "cmd Alice bounty", "click Alice 10",
                "click Alice 0", "click Alice 54", "click Alice 0");
        assertTrue(output().contains("[Alice] message: §cThis item is not allowed as bounty."));
        assertNull(top("Alice").getItem(0));

        // Shift-clicks skip the cursor check, so the dirt reaches the slots. Confirm then returns
        // the dirt, leaves the diamonds on the still-open screen and saves nothing.
        run("click Alice 54", "click Alice 54 shift", "click Alice 55 shift", "click Alice 53");
        assertTrue(output().contains("[Alice] message: §cSome items were not allowed and have been returned."));
        assertEquals(3, count(player("Alice").getInventory(), Material.DIRT));
        assertEquals(2, count(top("Alice"), Material.DIAMOND));
        assertTrue(chest("Bob").isEmpty());
    }

    @Test
    void closingTheSetBountyScreenGivesThePlacedItemsBack() {
        // Back on slot 49 closes Set Bounty, and the close handler returns the 5 diamonds that
        // were shift-placed.
        run("join Alice", "join Bob", "give Alice DIAMOND 5", "cmd Alice bounty", "click Alice 10", "click Alice 0",
                "click Alice 54 shift", "click Alice 49");
        assertEquals("Select Player", title("Alice"));
        assertEquals(5, count(player("Alice").getInventory(), Material.DIAMOND));
        assertTrue(chest("Bob").isEmpty());
    }

    @Test
    void myBountyChestShowsFortyFiveItemsAPage() {
        run("join Bob");
        // 46 full stacks, one more than a page holds.
        bounty("Bob", IntStream.range(0, 46).map(i -> 64).toArray());
        run("cmd Bob bounty", "click Bob 12");
        // Page one has 45 stacks, and a gray pane at 45 stands where previous would be.
        assertEquals(45, count(top("Bob"), Material.DIAMOND) / 64);
        assertEquals(Material.GRAY_STAINED_GLASS_PANE, top("Bob").getItem(45).getType());

        run("click Bob 53");
        assertEquals(64, count(top("Bob"), Material.DIAMOND));
        // Page two has the last stack, a previous button at 45 and a pane where next would be.
        assertEquals("§ePrevious Page", displayName(top("Bob"), 45));
        assertEquals(Material.GRAY_STAINED_GLASS_PANE, top("Bob").getItem(53).getType());
        run("click Bob 45");
        assertEquals("§eNext Page", displayName(top("Bob"), 53));
    }

    @Test
    void viewPlayerBountiesListsSortsAndOpensPlayers() {
        // Carol leaves, so she appears only once offline players are shown.
        run("join Alice", "join Bob", "join Carol", "quit Carol");
        bounty("Bob", 5);
        run("cmd Alice bounty", "click Alice 16");
        Inventory view = top("Alice");
        // By default the higher bounty comes first, and online names are green (§a).
        assertEquals(List.of("§aBob", "§aAlice"), List.of(displayName(view, 0), displayName(view, 1)));
        assertEquals(List.of("§7Bounty Items: §f5"), view.getItem(0).getItemMeta().getLore());
        assertNull(view.getItem(2));

        run("click Alice 46");
        // One press sorts bounty ascending, which puts Alice's empty bounty first. Two more reach
        // name descending.
        assertEquals("§bSort: Bounty Low → High", displayName(top("Alice"), 46));
        assertEquals("§aAlice", displayName(top("Alice"), 0));
        run("click Alice 46", "click Alice 46");
        assertEquals("§bSort: Name Z → A", displayName(top("Alice"), 46));

        // Slot 52 adds offline players in red (§c): Carol, Bob, Alice in Z → A order.
        run("click Alice 52");
        assertEquals(List.of("§cCarol", "§aBob", "§aAlice"),
                IntStream.range(0, 3).mapToObj(slot -> displayName(top("Alice"), slot)).toList());

        // Bob is second in this order. Opening him shows his 5 diamonds, and 49 leads back to the
        // list.
        run("click Alice 1");
        assertEquals("Bounties on Bob", title("Alice"));
        assertEquals(5, count(top("Alice"), Material.DIAMOND));
        run("click Alice 49");
        assertEquals("View Player Bounties", title("Alice"));
    }

    @Test
    void nextOnTheLastPageOfPlayerBountiesKeepsTheLastPage() {
        // With both players on one page, next on 53 keeps that page rather than opening an empty
        // one.
        run("join Alice", "join Bob", "cmd Alice bounty", "click Alice 16", "click Alice 53");
        assertEquals("View Player Bounties", title("Alice"));
        assertEquals("§aAlice", displayName(top("Alice"), 0));
        assertEquals(Material.GRAY_STAINED_GLASS_PANE, top("Alice").getItem(45).getType());
    }
}
