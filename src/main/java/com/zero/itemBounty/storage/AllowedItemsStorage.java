package com.zero.itemBounty.storage;

import com.zero.itemBounty.ItemBounty;

import java.util.EnumSet;
import java.util.Set;

import org.bukkit.Material;

/**
 * The materials that may be put up as a bounty, from allowed-items in config.yml.
 */
public class AllowedItemsStorage {

    private final ItemBounty plugin;
    private final Set<Material> allowed = EnumSet.noneOf(Material.class);

    public AllowedItemsStorage(ItemBounty plugin) {
        this.plugin = plugin;
    }

    /**
     * Unknown material names are skipped with a warning.
     */
    public void loadFromConfig() {
        // Clearing first lets a reload drop materials removed from the config; an empty or missing
        // list allows nothing.
        allowed.clear();
        for (String name : plugin.getConfig().getStringList("allowed-items")) {
            Material material = Material.matchMaterial(name);
            if (material != null) allowed.add(material);
            else plugin.getLogger().warning("Unknown allowed item in config.yml: " + name);
        }
    }

    /**
     * A null material gives false, since EnumSet.contains does not throw on null.
     */
    public boolean isAllowed(Material material) {
        return allowed.contains(material);
    }
}
