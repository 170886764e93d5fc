/*
 * Holds one target player's bounty chest: the target UUID, an item list, an opened flag and a
 * creation time. addItems merges incoming stacks into the list, topping up a matching stack and
 * spilling the rest into extra stacks.
 */
package com.zero.itemBounty.bounty;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.inventory.ItemStack;

public class BountyChestData {
    private final UUID target;
    private List<ItemStack> items;
    private boolean opened;
    /**
     * Milliseconds since the epoch when the chest is created through
     * BountyManager.getOrCreateChest.
     */
    private long createdAt;

    public BountyChestData(UUID target, List<ItemStack> items, boolean opened, long createdAt) {
        this.target = target;
        this.items = items;
        this.opened = opened;
        this.createdAt = createdAt;
    }

    public UUID getTarget() { return target; }
    /**
     * Returns the live list, so a caller that edits it changes this chest.
     */
    public List<ItemStack> getItems() { return items; }
    public void setItems(List<ItemStack> items) { this.items = items; }

    /**
     * Each non-null new item merges only into the first similar stack. With a max of 64, an
     * existing 60 plus 10 becomes 64 and a cloned stack of 6, and an existing 64 plus 5 becomes 64
     * and a stack of 5. Unmatched items are added as clones. Existing entries must not be null,
     * because isSimilar is called on them.
     */
    public void addItems(List<ItemStack> newItems) {
        if (items == null) items = new ArrayList<>();
        for (ItemStack newItem : newItems) {
            if (newItem == null) continue;
            boolean merged = false;
            for (ItemStack existing : items) {
                if (existing.isSimilar(newItem)) {
                    int newAmount = existing.getAmount() + newItem.getAmount();
                    if (newAmount <= existing.getMaxStackSize()) {
                        existing.setAmount(newAmount);
                    } else {
                        // Fill the existing stack, put the overflow into extra stacks
                        existing.setAmount(existing.getMaxStackSize());
                        int remaining = newAmount - existing.getMaxStackSize();
                        while (remaining > 0) {
                            int toAdd = Math.min(remaining, existing.getMaxStackSize());
                            ItemStack extra = existing.clone();
                            extra.setAmount(toAdd);
                            items.add(extra);
                            remaining -= toAdd;
                        }
                    }
                    merged = true;
                    // The break right after items.add matters: advancing the for-each iterator
                    // over a list it has just grown would throw ConcurrentModificationException.
                    break;
                }
            }
            if (!merged) {
                items.add(newItem.clone());
            }
        }
    }

    public boolean isOpened() { return opened; }
    public void setOpened(boolean opened) { this.opened = opened; }
    public long getCreatedAt() { return createdAt; }
    public void setCreatedAt(long createdAt) { this.createdAt = createdAt; }
}
