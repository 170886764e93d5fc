// Stand-in for the Bukkit API (no registry here serves it): only what ItemBounty calls.
package org.bukkit.inventory.meta;

import java.util.Objects;
import java.util.UUID;

import org.bukkit.OfflinePlayer;

public class SkullMeta extends ItemMeta {
    private UUID owner;

    public boolean setOwningPlayer(OfflinePlayer player) {
        this.owner = player == null ? null : player.getUniqueId();
        return true;
    }

    @Override
    public boolean equals(Object other) { return super.equals(other) && Objects.equals(owner, ((SkullMeta) other).owner); }
}
