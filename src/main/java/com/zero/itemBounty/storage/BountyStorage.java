/*
 * Keeps bounty chests as sections of one YAML document that is loaded once at construction and
 * then held in memory. Reads decode from that copy, and each save sets the target's keys and then
 * rewrites the whole file.
 */
package com.zero.itemBounty.storage;

import com.zero.itemBounty.ItemBounty;
import com.zero.itemBounty.bounty.BountyChestData;
import com.zero.itemBounty.util.Base64ItemUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps every bounty chest in bounties.yml in the data folder, under the target's UUID, with its
 * items as Base64 stacks.
 */
public class BountyStorage {

    private final ItemBounty plugin;
    private final File file;
    private final YamlConfiguration cfg;

    public BountyStorage(ItemBounty plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "bounties.yml");
        // A missing file gives an empty configuration, so the first run starts with no chests.
        this.cfg = YamlConfiguration.loadConfiguration(file);
    }

    /**
     * Returns null when the target has no chest yet.
     */
    public BountyChestData getBountyChest(UUID target) {
        String path = target.toString();
        // contains checks the UUID section itself, so a target saved with an empty item list still
        // yields data rather than null.
        if (!cfg.contains(path)) return null;

        List<ItemStack> items = new ArrayList<>();
        // Each list entry is decoded in order, so the chest's item order is the order in which
        // saveBountyChest wrote them.
        for (String data : cfg.getStringList(path + ".items")) items.add(Base64ItemUtils.itemFromBase64(data));
        return new BountyChestData(target, items, cfg.getBoolean(path + ".opened"), cfg.getLong(path + ".created-at"));
    }

    public void saveBountyChest(BountyChestData data) {
        String path = data.getTarget().toString();
        cfg.set(path + ".items", data.getItems().stream().map(Base64ItemUtils::itemToBase64).toList());
        cfg.set(path + ".opened", data.isOpened());
        cfg.set(path + ".created-at", data.getCreatedAt());
        try {
            cfg.save(file);
        } catch (IOException e) {
            // A failed write is only logged. The in-memory document keeps the change, so later
            // reads in this run still see it.
            plugin.getLogger().severe("Could not save bounties.yml: " + e.getMessage());
        }
    }
}
