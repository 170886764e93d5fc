// Stand-in for the Bukkit API (no registry here serves it): only what ItemBounty calls.
package org.bukkit.util.io;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/** Writes ItemStacks, which are serializable here. */
public class BukkitObjectOutputStream extends ObjectOutputStream {
    /**
     * Plain Java serialization; Bukkit's stream writes ConfigurationSerializable objects as maps.
     */
    public BukkitObjectOutputStream(OutputStream out) throws IOException { super(out); }
}
