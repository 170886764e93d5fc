// Stand-in for the Bukkit API (no registry here serves it): only what ItemBounty calls.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    UUID getUniqueId();
    String getName();
    boolean isOnline();
}
