package com.zero.itemBounty.storage;

import com.zero.itemBounty.ItemBounty;
import com.zero.itemBounty.util.Base64ItemUtils;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

/**
 * Loot chests of claimed bounties: one YAML file per kill in the killer's folder, named
 * victimName_killTimeMillis.yml, with the kill time as timestamp and the items under items.index.
 */
public class BountyAccessStorage {

    /**
     * Second precision only; the millis in the file name are what tell kills apart.
     */
    private static final String TIMESTAMP_FORMAT = "dd-MM-yyyy_HH-mm-ss";

    private final File folder;

    public BountyAccessStorage(File dataFolder) {
        this.folder = new File(dataFolder, "bounty-chests");
    }

    public File getKillerFolder(UUID killer) {
        return new File(folder, killer.toString());
    }

    private File file(UUID killer, String fileId) {
        return new File(getKillerFolder(killer), fileId + ".yml");
    }

    /**
     * Returns the file id (the file name without .yml). The kill time in millis, moved on while a
     * file of that name exists, makes it unique per kill.
     */
    public String saveAccessChest(UUID killer, UUID victim, List<ItemStack> items) {
        // getName can be null for a player the server has never seen, giving a file name that
        // starts with null_.
        String victimName = Bukkit.getOfflinePlayer(victim).getName();
        long time = System.currentTimeMillis();
        while (file(killer, victimName + "_" + time).exists()) time++;
        String fileId = victimName + "_" + time;

        YamlConfiguration cfg = new YamlConfiguration();
        // Formatted from the moved-on time, so it can run a few milliseconds past the kill.
        cfg.set("timestamp", new SimpleDateFormat(TIMESTAMP_FORMAT).format(new Date(time)));
        // Keys are the list indices 0 to size-1; loadAccessChestByFileName uses them as positions
        // again.
        for (int i = 0; i < items.size(); i++) cfg.set("items." + i, Base64ItemUtils.itemToBase64(items.get(i)));
        try {
            cfg.save(file(killer, fileId));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return fileId;
    }

    /**
     * The killer's loot files, oldest first.
     */
    public List<File> getAllFiles(UUID killer) {
        // listFiles gives null while the killer's folder does not exist yet, which becomes an
        // empty list here.
        File[] files = getKillerFolder(killer).listFiles((dir, name) -> name.endsWith(".yml"));
        List<File> list = new ArrayList<>(files == null ? List.of() : Arrays.asList(files));
        list.sort(Comparator.comparingLong(file -> {
            String name = file.getName();
            // The key is the number between the last underscore and ".yml", so an underscore in
            // the victim's name does no harm; a .yml file without that number throws
            // NumberFormatException.
            return Long.parseLong(name.substring(name.lastIndexOf('_') + 1, name.length() - 4));
        }));
        return list;
    }

    /**
     * The list index is the file key, with null where a key is gone; a missing file gives an empty
     * list.
     */
    public List<ItemStack> loadAccessChestByFileName(UUID killer, String fileId) {
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file(killer, fileId));
        List<ItemStack> items = new ArrayList<>();
        ConfigurationSection section = cfg.getConfigurationSection("items");
        // A missing file loads as an empty configuration, so it ends here too.
        if (section == null) return items;

        for (String key : section.getKeys(false)) {
            // A key that is not a number throws NumberFormatException.
            int index = Integer.parseInt(key);
            while (items.size() <= index) items.add(null);
            items.set(index, Base64ItemUtils.itemFromBase64(section.getString(key)));
        }
        return items;
    }

    /**
     * Time left until timestamp + bounty-chest-expire-days, as "2d 5h 17m", or "Expired".
     */
    public String getExpiresIn(UUID killer, String fileId) {
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file(killer, fileId));
        try {
            // A missing or malformed timestamp ends in ParseException and "Unknown".
            long created = new SimpleDateFormat(TIMESTAMP_FORMAT).parse(cfg.getString("timestamp", "")).getTime();
            int expireDays = ItemBounty.getInstance().getConfig().getInt("bounty-chest-expire-days", 3);
            // 24L keeps the product in long, e.g. 3 days is 259,200,000 ms; dividing truncates
            // toward zero, so up to 59 seconds past the end still gives 0, not Expired.
            long minutes = (created + expireDays * 24L * 60 * 60 * 1000 - System.currentTimeMillis()) / 60000;
            if (minutes < 0) return "Expired";
            // For example, 4,157 minutes gives 2d 21h 17m.
            return (minutes / 1440) + "d " + (minutes / 60 % 24) + "h " + (minutes % 60) + "m";
        } catch (ParseException e) {
            return "Unknown";
        }
    }
}
