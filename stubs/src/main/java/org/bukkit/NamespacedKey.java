// Stand-in for the Bukkit API (no registry here serves it): only what ItemBounty calls.
package org.bukkit;

import java.io.Serializable;

/**
 * Unlike Bukkit, accepts any namespace or key without validation.
 */
public record NamespacedKey(String namespace, String key) implements Serializable {
    @Override
    public String toString() { return namespace + ":" + key; }
}
