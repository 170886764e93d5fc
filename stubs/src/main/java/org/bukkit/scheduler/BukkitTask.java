// Stand-in for the Bukkit API (no registry here serves it): only what ItemBounty calls.
package org.bukkit.scheduler;

public interface BukkitTask {
}
