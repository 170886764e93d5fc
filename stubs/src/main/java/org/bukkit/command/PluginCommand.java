// Stand-in for the Bukkit API (no registry here serves it): only what ItemBounty calls.
package org.bukkit.command;

/** A command that a plug-in declares in its plugin.yml. */
public class PluginCommand extends Command {
    private CommandExecutor executor;
    private TabCompleter tabCompleter;

    public PluginCommand(String name) { super(name); }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    /**
     * Null until set; Bukkit defaults to the owning plug-in.
     */
    public CommandExecutor getExecutor() { return executor; }
    public void setTabCompleter(TabCompleter completer) { this.tabCompleter = completer; }
    public TabCompleter getTabCompleter() { return tabCompleter; }
}
