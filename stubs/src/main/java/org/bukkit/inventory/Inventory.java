// Stand-in for the Bukkit API (no registry here serves it): only what ItemBounty calls.
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {
    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] contents;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.contents = new ItemStack[size];
    }

    public InventoryHolder getHolder() { return holder; }
    public String getTitle() { return title; }
    public int getSize() { return contents.length; }
    public ItemStack getItem(int index) { return contents[index]; }
    public void setItem(int index, ItemStack item) { contents[index] = item; }

    /**
     * Tops up similar stacks to their max stack size, then fills empty slots. A stack that does not
     * fit whole is left holding the remainder and is returned under its argument index.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            int left = item.getAmount();
            for (boolean topUp : new boolean[] {true, false}) {
                for (int slot = 0; slot < contents.length && left > 0; slot++) {
                    ItemStack here = contents[slot];
                    if (topUp ? here == null || !here.isSimilar(item) : here != null) continue;
                    if (here == null) {
                        here = contents[slot] = item.clone();
                        here.setAmount(0);
                    }
                    int moved = Math.max(0, Math.min(item.getMaxStackSize() - here.getAmount(), left));
                    here.setAmount(here.getAmount() + moved);
                    left -= moved;
                }
            }
            if (left > 0) {
                item.setAmount(left);
                leftover.put(i, item);
            }
        }
        return leftover;
    }
}
