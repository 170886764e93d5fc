// Stand-in for the Bukkit API's Player: one object per player, online or not, equal by UUID.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements HumanEntity, OfflinePlayer, CommandSender {
    private final String name;
    /** From the name, as on an offline-mode server, so it is the same after a restart. */
    private final UUID uuid;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private boolean online;
    private Player killer;
    private InventoryView view;

    public Player(String name) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override public UUID getUniqueId() { return uuid; }
    @Override public String getName() { return name; }
    @Override public boolean isOnline() { return online; }
    public void setOnline(boolean online) { this.online = online; }
    public Player getKiller() { return killer; }
    public void setKiller(Player killer) { this.killer = killer; }
    @Override public PlayerInventory getInventory() { return inventory; }
    /**
     * Null with nothing open; Bukkit then returns the player's own crafting view.
     */
    public InventoryView getOpenInventory() { return view; }
    public Location getLocation() { return new Location(name); }
    public World getWorld() { return new World(); }

    @Override
    public void sendMessage(String message) { System.out.println("[" + name + "] message: " + message); }

    public void playSound(Location location, String sound, float volume, float pitch) {
        System.out.println("[" + name + "] sound: " + sound);
    }

    /** An open view is closed first, as on a server. */
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        view = new InventoryView(inventory, this.inventory, this);
        return view;
    }

    /** Tells the plug-ins, then puts the cursor stack back into the player's inventory. */
    public void closeInventory() {
        if (view == null) return;
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(view));
        ItemStack cursor = view.getCursor();
        view = null;
        if (cursor != null) {
            inventory.addItem(cursor).values().forEach(left -> getWorld().dropItemNaturally(getLocation(), left));
        }
    }

    @Override
    public boolean equals(Object other) { return other instanceof OfflinePlayer p && p.getUniqueId().equals(uuid); }

    @Override
    public int hashCode() { return uuid.hashCode(); }
}
