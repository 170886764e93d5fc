/*
 * Hands a dead player's bounty items to the player who killed them. The victim's chest comes from
 * BountyManager, and its items are written to an access chest file owned by the killer. The chest
 * is then emptied and saved, and the kill is recorded with the file id that the storage returned.
 */
package com.zero.itemBounty.listener;

import com.zero.itemBounty.bounty.BountyChestData;
import com.zero.itemBounty.bounty.BountyManager;
import com.zero.itemBounty.storage.BountyAccessStorage;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class BountyKillListener implements Listener {

    private final BountyManager bountyManager;
    private final BountyAccessStorage accessStorage;

    public BountyKillListener(BountyManager bountyManager, BountyAccessStorage accessStorage) {
        this.bountyManager = bountyManager;
        this.accessStorage = accessStorage;
    }

    @EventHandler
    public void onKill(PlayerDeathEvent e) {
        if (!(e.getEntity() instanceof Player victim)) return;
        if (!(victim.getKiller() instanceof Player killer)) return;

        BountyChestData data = bountyManager.getOrCreateChest(victim.getUniqueId());
        // Nothing is filed or recorded when there is no player killer or the victim's chest is
        // empty.
        if (data.getItems().isEmpty()) return;

        // Create Access-Chest and save items
        String fileId = accessStorage.saveAccessChest(killer.getUniqueId(), victim.getUniqueId(), data.getItems());

        // Clear Bounty-Chest
        data.getItems().clear();
        bountyManager.saveChest(data);

        // Track kill
        bountyManager.addBountyKill(killer.getUniqueId(), victim.getUniqueId(), fileId);
    }
}
