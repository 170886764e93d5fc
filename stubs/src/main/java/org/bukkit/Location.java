// Stand-in for the Bukkit API (no registry here serves it): only what ItemBounty calls.
package org.bukkit;

/** Where an entity stands; the stand-in keeps only whose place it is. */
public class Location {
    private final String of;

    public Location(String of) { this.of = of; }

    @Override
    public String toString() { return of; }
}
