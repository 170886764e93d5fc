/*
 * Sits between callers and the storages. It checks items against the allowed-material list and
 * fetches, or creates and persists, a target's bounty chest. It also keeps a per-killer list of
 * bounty kills in a HashMap that lives only in memory.
 */
package com.zero.itemBounty.bounty;

import com.zero.itemBounty.ItemBounty;
import com.zero.itemBounty.storage.AllowedItemsStorage;
import com.zero.itemBounty.storage.BountyStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.inventory.ItemStack;

public class BountyManager {
    private final BountyStorage bountyStorage;
    private final AllowedItemsStorage allowedItemsStorage;

    /**
     * Keyed by killer UUID; each list holds one entry per recorded kill, in the order they were
     * added.
     */
    private final Map<UUID, List<BountyKillEntry>> bountyKillHistory = new HashMap<>();

    public BountyManager(ItemBounty plugin, BountyStorage bountyStorage, AllowedItemsStorage allowedItemsStorage) {
        this.bountyStorage = bountyStorage;
        this.allowedItemsStorage = allowedItemsStorage;
    }

    public boolean isAllowedItem(ItemStack item) {
        // Only the material is checked, so name, lore and enchantments make no difference.
        return allowedItemsStorage.isAllowed(item.getType());
    }

    public BountyChestData getOrCreateChest(UUID target) {
        BountyChestData data = bountyStorage.getBountyChest(target);
        if (data == null) {
            // A missing chest is created empty, unopened and stamped with the current time, and it
            // is saved before being returned.
            data = new BountyChestData(target, new ArrayList<>(), false, System.currentTimeMillis());
            bountyStorage.saveBountyChest(data);
        }
        return data;
    }

    public void saveChest(BountyChestData data) {
        bountyStorage.saveBountyChest(data);
    }

    public static class BountyKillEntry {
        /**
         * Each entry gets a fresh random id, so two kills of the same victim remain distinct.
         */
        public final UUID killId = UUID.randomUUID();
        public final UUID killer;
        public final UUID victim;
        public final long timestamp;
        public final String fileId;

        public BountyKillEntry(UUID killer, UUID victim, long timestamp, String fileId) {
            this.killer = killer;
            this.victim = victim;
            this.timestamp = timestamp;
            this.fileId = fileId;
        }
    }

    public void addBountyKill(UUID killer, UUID victim, String fileId) {
        bountyKillHistory.putIfAbsent(killer, new ArrayList<>());
        bountyKillHistory.get(killer).add(new BountyKillEntry(killer, victim, System.currentTimeMillis(), fileId));
    }

    public List<BountyKillEntry> getBountyKills(UUID killer) {
        // When the killer has no entries this returns a new empty list that is not stored, so
        // adding to it records nothing.
        return bountyKillHistory.getOrDefault(killer, new ArrayList<>());
    }

    public void removeBountyKillsForVictim(UUID killer, UUID victim) {
        if (!bountyKillHistory.containsKey(killer)) return;
        // Drops every entry of this killer whose victim matches; the lists of other killers are
        // left untouched.
        bountyKillHistory.get(killer).removeIf(entry -> entry.victim.equals(victim));
    }
}
