// Stand-in for the Bukkit API (no registry here serves it): only what ItemBounty calls.
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
    String getName();
    FileConfiguration getConfig();
}
