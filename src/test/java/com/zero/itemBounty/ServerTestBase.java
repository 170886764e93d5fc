/*
 * Gives each test its own temporary folder and a StandInServer started on target/classes, with
 * standard output redirected into a buffer so messages can be searched. Tests act by passing
 * console lines to run() and read state through Bukkit's static accessors, so the server must
 * exist before any helper is called. bounty() adds stacks straight through BountyManager,
 * bypassing the menus.
 */
package com.zero.itemBounty;

import com.zero.itemBounty.bounty.BountyChestData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Starts the stand-in server on the built classes, as the start command does on the jar, and plays
 * console lines.
 */
abstract class ServerTestBase {

    /**
     * JUnit gives each test a new empty folder, so no data carries over between tests. Within one
     * test, restart() reuses it.
     */
    @TempDir
    File root;
    StandInServer server;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Kept so stop() can restore the real standard output after each test.
     */
    private final PrintStream stdout = System.out;

    @BeforeEach
    void start() throws Exception {
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        server = new StandInServer(root, new File("target/classes"));
    }

    @AfterEach
    void stop() {
        server.stop();
        System.setOut(stdout);
    }

    void restart() throws Exception {
        server.stop();
        // The same root folder, so the new server finds what the old one saved.
        server = new StandInServer(root, new File("target/classes"));
    }

    void run(String... lines) {
        for (String line : lines) server.run(line);
    }

    String output() {
        return out.toString(StandardCharsets.UTF_8);
    }

    static Player player(String name) {
        return Bukkit.getPlayerExact(name);
    }

    static UUID id(String name) {
        return Bukkit.getOfflinePlayer(name).getUniqueId();
    }

    static String title(String name) {
        // Tests read null as no screen open, as after Confirm closes one.
        return player(name).getOpenInventory() == null ? null : player(name).getOpenInventory().getTitle();
    }

    static Inventory top(String name) {
        return player(name).getOpenInventory().getTopInventory();
    }

    static String displayName(Inventory inv, int slot) {
        return inv.getItem(slot).getItemMeta().getDisplayName();
    }

    static int count(Inventory inv, Material material) {
        int total = 0;
        // Sums every stack of the material over all slots, so split stacks count together.
        for (int i = 0; i < inv.getSize(); i++) {
            if (inv.getItem(i) != null && inv.getItem(i).getType() == material) total += inv.getItem(i).getAmount();
        }
        return total;
    }

    static List<ItemStack> chest(String name) {
        return ItemBounty.getInstance().getBountyManager().getOrCreateChest(id(name)).getItems();
    }

    /** Puts stacks of diamonds on a player's bounty chest, as Confirm does. */
    static void bounty(String name, int... amounts) {
        BountyChestData data = ItemBounty.getInstance().getBountyManager().getOrCreateChest(id(name));
        // Each amount becomes its own diamond stack passed to addItems, and saveChest is called
        // once after all of them.
        for (int amount : amounts) data.addItems(List.of(new ItemStack(Material.DIAMOND, amount)));
        ItemBounty.getInstance().getBountyManager().saveChest(data);
    }
}
