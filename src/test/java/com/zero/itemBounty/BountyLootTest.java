/*
 * Drives kills and menu clicks as console lines on the test server, then checks both the open
 * screens and the loot files that BountyAccessStorage reads back from disk. The helpers reach a
 * killer's files by their position in getAllFiles, which sorts by the kill time in each name, so
 * index 0 is the oldest kill. In these tests, kill X Y means X kills Y, because Alice's file after
 * kill Alice Bob is named after Bob.
 */
package com.zero.itemBounty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zero.itemBounty.storage.BountyAccessStorage;

import java.io.File;
import java.util.List;
import java.util.stream.IntStream;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/**
 * Bounty kills, Bounty Rewards, Bounty Loot and a restart.
 */
class BountyLootTest extends ServerTestBase {

    static BountyAccessStorage storage() {
        return ItemBounty.getInstance().getBountyAccessStorage();
    }

    static List<File> lootFiles(String killer) {
        return storage().getAllFiles(id(killer));
    }

    static List<ItemStack> loot(String killer, int file) {
        // The file id is the name without .yml, e.g. Bob_123.yml gives Bob_123, the key
        // loadAccessChestByFileName expects.
        return storage().loadAccessChestByFileName(id(killer), lootFiles(killer).get(file).getName().replace(".yml", ""));
    }

    /** Alice kills Bob, who has these diamond stacks on him, and opens her first loot chest. */
    void openLoot(int... amounts) {
        run("join Alice", "join Bob");
        bounty("Bob", amounts);
        // On the main menu, slot 14 opens Bounty Rewards. Slot 0 there then opens the first listed
        // file's loot.
        run("kill Alice Bob", "cmd Alice bounty", "click Alice 14", "click Alice 0");
    }

    @Test
    void aBountyKillMovesTheBountyIntoALootFileForTheKiller() {
        run("join Alice", "join Bob");
        bounty("Bob", 5);
        run("kill Alice Bob");
        // One bounty kill writes one file named after the victim, empties the victim's chest and
        // records the kill for the killer.
        assertEquals(1, lootFiles("Alice").size());
        assertTrue(lootFiles("Alice").get(0).getName().startsWith("Bob_"));
        assertEquals(5, loot("Alice", 0).get(0).getAmount());
        assertTrue(chest("Bob").isEmpty());
        assertEquals(id("Bob"), ItemBounty.getInstance().getBountyManager().getBountyKills(id("Alice")).get(0).victim);

        bounty("Bob", 7);
        // A second kill of the same victim must add a second file, not overwrite the first.
        run("kill Alice Bob");
        assertEquals(2, lootFiles("Alice").size());
    }

    @Test
    void aKillWithoutBountyOrADeathWithoutKillerWritesNothing() {
        // Bob kills Alice while Alice has no bounty, so no file may appear for Bob.
        run("join Alice", "join Bob", "kill Bob Alice");
        bounty("Bob", 5);
        // A death event fired directly, with no kill line, stands for a death without killer, so
        // Bob's 5 diamonds must stay in his chest.
        Bukkit.getPluginManager().callEvent(new PlayerDeathEvent(player("Bob")));
        assertTrue(lootFiles("Bob").isEmpty());
        assertTrue(lootFiles("Alice").isEmpty());
        assertEquals(5, chest("Bob").get(0).getAmount());
    }

    @Test
    void bountyRewardsListsTheLootFilesWithDateCountExpiryAndSort() {
        run("join Alice", "join Bob", "join Carol");
        bounty("Bob", 5);
        run("kill Alice Bob");
        bounty("Carol", 9);
        run("kill Alice Carol", "cmd Alice bounty", "click Alice 14");
        // The newest file is listed first: Carol's kill came after Bob's.
        assertEquals("§eCarol", displayName(top("Alice"), 0));
        List<String> lore = top("Alice").getItem(0).getItemMeta().getLore();
        assertTrue(lore.get(1).matches("§f\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d"), lore.get(1));
        assertEquals("§f9", lore.get(4));
        assertTrue(lore.get(7).matches("§a2d 23h 5\\dm"), lore.get(7));

        String[] sorted = {"§eBob", "§eCarol", "§eBob", "§eCarol"};
        for (String first : sorted) {
            // Each press on slot 46 changes the sort, and the expected heads show that consecutive
            // orders put the two victims first in turn.
            run("click Alice 46");
            assertEquals(first, displayName(top("Alice"), 0));
        }

        // After the fourth press Bob's file is second, and it holds his 5 diamonds.
        run("click Alice 1");
        assertEquals("Bounty Loot", title("Alice"));
        assertEquals(5, count(top("Alice"), Material.DIAMOND));
        // Slot 49 goes back one screen each time: from the loot to the rewards, then from the
        // rewards to the main menu.
        run("click Alice 49");
        assertEquals("Bounty Rewards", title("Alice"));
        run("click Alice 49");
        assertEquals("Bounty Menu", title("Alice"));
    }

    @Test
    void bountyRewardsShowsFortyFiveLootFilesAPage() {
        run("join Alice", "join Bob");
        // 46 kills give one file more than the 45 a page shows, so the second page holds exactly
        // one.
        for (int kill = 0; kill < 46; kill++) {
            bounty("Bob", 1);
            run("kill Alice Bob");
        }
        run("cmd Alice bounty", "click Alice 14", "click Alice 53");
        assertEquals("§eBob", displayName(top("Alice"), 0));
        assertNull(top("Alice").getItem(1));
        // Pressing next again on the last page must not leave an empty page behind: previous then
        // lands on the full first page, whose slot 44 holds its 45th entry.
        run("click Alice 53", "click Alice 45");
        assertEquals(Material.PLAYER_HEAD, top("Alice").getItem(44).getType());
    }

    @Test
    void bountyLootGivesItemsAndDeletesTheEmptiedFile() {
        // 133 diamonds in all. Taking the first entry must give a full stack of 64.
        openLoot(5, 64, 64);
        run("click Alice 0");
        assertEquals(64, count(player("Alice").getInventory(), Material.DIAMOND));
        assertNull(top("Alice").getItem(0));
        // The taken entry becomes null in the file instead of shifting later entries down.
        assertNull(loot("Alice", 0).get(0));

        // Take All on slot 47 gives the other 69 and, with nothing left, deletes the file.
        run("click Alice 47");
        assertEquals(133, count(player("Alice").getInventory(), Material.DIAMOND));
        assertTrue(lootFiles("Alice").isEmpty());
    }

    @Test
    void deleteRemovesTheLootFileAndReturnsToTheRewards() {
        openLoot(5);
        // Delete on slot 51 drops the loot without giving anything and returns to the list.
        run("click Alice 51");
        assertEquals("Bounty Rewards", title("Alice"));
        assertTrue(lootFiles("Alice").isEmpty());
        assertEquals(0, count(player("Alice").getInventory(), Material.DIAMOND));
    }

    @Test
    void draggingIntoTheLootIsRefusedAndTheOwnInventoryStaysUsable() {
        run("join Alice", "give Alice DIRT 2");
        openLoot(5);
        // Slot 54 is Alice's own first stack: picking up her dirt must still work while the loot
        // is open.
        run("click Alice 54");
        assertEquals(Material.DIRT, player("Alice").getOpenInventory().getCursor().getType());
        // A drag onto top slot 10 is refused, and dragging back to 54 must return both dirt.
        run("drag Alice 10");
        assertNull(top("Alice").getItem(10));
        run("drag Alice 54");
        assertEquals(2, count(player("Alice").getInventory(), Material.DIRT));
    }

    @Test
    void clickingAnItemOnTheSecondPageTakesThatEntry() {
        // 47 full stacks fill one page of 45 and two entries of the next, so slot 0 on page two is
        // entry 45.
        openLoot(IntStream.range(0, 47).map(i -> 64).toArray());
        run("click Alice 53");
        run("click Alice 0");
        assertEquals(64, count(player("Alice").getInventory(), Material.DIAMOND));
        // Only index 45 is emptied, and the list keeps its size of 47, so the page offset is added
        // to the clicked slot.
        assertEquals(47, loot("Alice", 0).size());
        assertNull(loot("Alice", 0).get(45));
        assertEquals(64, loot("Alice", 0).get(0).getAmount());
    }

    /** Alice has room for 10 more diamonds and nothing else. */
    void fillInventoryOfAlice() {
        // 2240 is 35 stacks of 64 dirt, and 54 + 10 = 64, so only the diamond stack can take more.
        run("give Alice DIRT 2240", "give Alice DIAMOND 54");
    }

    @Test
    void takeAllKeepsJustTheRemainderOfAPartlyFittingEntry() {
        openLoot(64);
        fillInventoryOfAlice();
        // Pressing twice checks that a full inventory takes nothing more: the entry stays at 54
        // and Alice at 64 diamonds.
        run("click Alice 47", "click Alice 47");
        assertEquals(64, count(player("Alice").getInventory(), Material.DIAMOND));
        assertEquals(54, loot("Alice", 0).get(0).getAmount());
    }

    @Test
    void clickingAPartlyFittingItemKeepsJustTheRemainder() {
        openLoot(64);
        fillInventoryOfAlice();
        run("click Alice 0");
        assertEquals(64, count(player("Alice").getInventory(), Material.DIAMOND));
        // The remainder must stay both on the open screen and in the file.
        assertEquals(54, top("Alice").getItem(0).getAmount());
        assertEquals(54, loot("Alice", 0).get(0).getAmount());
    }

    @Test
    void bountyChestsAndLootFilesSurviveARestart() throws Exception {
        run("join Alice", "join Bob", "join Carol");
        bounty("Bob", 5);
        bounty("Carol", 7);
        run("kill Alice Bob");
        // Only what the first server wrote to disk can reach the new one.
        restart();
        run("join Alice", "join Carol");
        assertEquals(7, chest("Carol").get(0).getAmount());
        assertEquals(5, loot("Alice", 0).get(0).getAmount());
        // bounties.yml must hold content on disk, not only in memory.
        assertFalse(new File(root, "plugins/ItemBounty/bounties.yml").length() == 0);
    }
}
