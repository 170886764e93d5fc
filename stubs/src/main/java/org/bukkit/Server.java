// Stand-in for a Minecraft server's Bukkit API side: its players, plug-ins and scheduler.
package org.bukkit;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    /** Every player that ever joined, by lower-case name, in joining order. */
    private final Map<String, Player> players = new LinkedHashMap<>();

    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }

    /** A joining player is known from then on; a returning one is the same object. */
    public Player join(String name) {
        Player player = players.computeIfAbsent(name.toLowerCase(), key -> new Player(name));
        player.setOnline(true);
        return player;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return players.values().stream().filter(Player::isOnline).toList();
    }

    public OfflinePlayer[] getOfflinePlayers() { return players.values().toArray(new OfflinePlayer[0]); }

    public OfflinePlayer getOfflinePlayer(String name) {
        Player known = players.get(name.toLowerCase());
        return known != null ? known : new Player(name);
    }

    public OfflinePlayer getOfflinePlayer(UUID id) {
        // An unknown UUID gives null here; Bukkit returns an OfflinePlayer for any UUID.
        return players.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    public Player getPlayerExact(String name) {
        Player known = players.get(name.toLowerCase());
        return known != null && known.isOnline() ? known : null;
    }
}
