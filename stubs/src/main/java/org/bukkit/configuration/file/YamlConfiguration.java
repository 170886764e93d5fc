// Stand-in for the Bukkit API (no registry here serves it): only what ItemBounty calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    public YamlConfiguration() { super(new LinkedHashMap<>()); }

    /** A missing or unreadable file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        // Failures pass silently; Bukkit logs them but also returns empty.
        try {
            if (new Yaml().load(Files.readString(file.toPath())) instanceof Map<?, ?> root) {
                config.map.putAll(withStringKeys(root));
            }
        } catch (Exception ignored) {
        }
        return config;
    }

    /** YAML reads a key such as 0 as a number; paths name every key as text. */
    private static Map<String, Object> withStringKeys(Map<?, ?> map) {
        Map<String, Object> copy = new LinkedHashMap<>();
        map.forEach((key, value) -> copy.put(String.valueOf(key), value instanceof Map<?, ?> m ? withStringKeys(m) : value));
        return copy;
    }
}
