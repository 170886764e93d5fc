// Stand-in for the Bukkit API (no registry here serves it): only what ItemBounty calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** Runs each task on the next tick. */
public class BukkitScheduler {
    private final List<Runnable> pending = new ArrayList<>();

    public BukkitTask runTask(Plugin plugin, Runnable task) {
        pending.add(task);
        return new BukkitTask() { };
    }

    /** One server tick: the tasks scheduled before it. */
    public void tick() {
        List<Runnable> due = new ArrayList<>(pending);
        pending.clear();
        due.forEach(Runnable::run);
    }
}
