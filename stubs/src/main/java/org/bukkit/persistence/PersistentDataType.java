// Stand-in for the Bukkit API (no registry here serves it): only what ItemBounty calls.
package org.bukkit.persistence;

/** P is the stored type, C the type a caller gets back. */
public interface PersistentDataType<P, C> {
    PersistentDataType<String, String> STRING = new PersistentDataType<>() { };
}
