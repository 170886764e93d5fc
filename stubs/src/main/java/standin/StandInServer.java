// Stand-in for a Minecraft server (none can be had here): loads one plug-in jar through its
// plugin.yml and plays its players from console lines on standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
    static final String USAGE = "join NAME | quit NAME | give NAME MATERIAL [N] | cmd NAME|console LINE | tab NAME LINE"
            + " | click NAME SLOT [shift] | drag NAME SLOT | close NAME | kill KILLER VICTIM | show NAME | stop";

    private final Server server = new Server();
    private final JavaPlugin plugin;
    private final CommandSender console = message -> System.out.println("[console] message: " + message);

    /** Loads the plug-in (a jar or a classes folder) with plugins/NAME under root as its data folder. */
    @SuppressWarnings("unchecked")
    public StandInServer(File root, File pluginFile) throws Exception {
        Bukkit.setServer(server);
        URLClassLoader loader = new URLClassLoader(new URL[] {pluginFile.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        Map<String, Object> commands = (Map<String, Object>) description.getOrDefault("commands", Map.of());
        plugin.init(server, name, new File(root, "plugins/" + name), commands.keySet());
        server.getPluginManager().addPlugin(plugin);
        plugin.onEnable();
        server.getScheduler().tick();
    }

    public void stop() {
        plugin.onDisable();
    }

    /** Carries out one console line, then runs a tick. */
    public void run(String line) {
        String[] word = line.trim().split("\\s+");
        switch (word[0]) {
            case "join" -> server.join(word[1]);
            case "quit" -> {
                player(word[1]).closeInventory();
                player(word[1]).setOnline(false);
            }
            case "give" -> {
                Material material = Material.matchMaterial(word[2]);
                if (material == null || material.isAir()) throw new IllegalArgumentException("unknown material " + word[2]);
                player(word[1]).getInventory().addItem(new ItemStack(material, word.length > 3 ? Integer.parseInt(word[3]) : 1));
            }
            case "cmd", "tab" -> command(word[1].equals("console") && word[0].equals("cmd") ? console : player(word[1]),
                    line.trim().split("\\s+", 3)[2], word[0].equals("tab"));
            case "click" -> click(player(word[1]), Integer.parseInt(word[2]), word.length > 3 && word[3].equals("shift"));
            case "drag" -> drag(player(word[1]), Integer.parseInt(word[2]));
            case "close" -> player(word[1]).closeInventory();
            case "kill" -> {
                Player victim = player(word[2]);
                victim.setKiller(player(word[1]));
                // Only the death event is fired: the victim's health, item drops and respawn are
                // left untouched, whereas on a real server the event accompanies an actual death.
                server.getPluginManager().callEvent(new PlayerDeathEvent(victim));
            }
            case "show" -> show(player(word[1]));
            default -> throw new IllegalArgumentException("unknown line");
        }
        server.getScheduler().tick();
    }

    private Player player(String name) {
        Player player = server.getPlayerExact(name);
        if (player == null) throw new IllegalArgumentException("no online player " + name);
        return player;
    }

    private void command(CommandSender sender, String line, boolean tab) {
        String[] parts = line.split(" ", -1);
        PluginCommand command = plugin.getCommand(parts[0]);
        if (command == null) throw new IllegalArgumentException("unknown command /" + parts[0]);
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        // The executor is called directly, so no command permission is tested and a false return
        // is ignored, where a real server's dispatch checks the permission and sends the usage
        // message on false.
        if (!tab) command.getExecutor().onCommand(sender, command, parts[0], args);
        else System.out.println("[" + ((Player) sender).getName() + "] completions: "
                + command.getTabCompleter().onTabComplete(sender, command, parts[0], args));
    }

    private static InventoryView view(Player player) {
        InventoryView view = player.getOpenInventory();
        if (view == null) throw new IllegalArgumentException(player.getName() + " has no open view");
        return view;
    }

    /** A left click or shift-click that no handler cancels is carried out. */
    private void click(Player player, int raw, boolean shift) {
        InventoryView view = view(player);
        Inventory clicked = view.getInventory(raw);
        if (clicked == null && raw != -999) throw new IllegalArgumentException("no raw slot " + raw);
        ItemStack current = view.getItem(raw);
        ItemStack cursor = view.getCursor();
        // Only left clicks, shift-left clicks and clicks outside the window are modelled; right
        // clicks, number keys, double clicks and the drop key, which a real server maps to further
        // InventoryAction values, cannot be produced here.
        InventoryAction action;
        if (clicked == null) action = cursor == null ? InventoryAction.NOTHING : InventoryAction.DROP_ALL_CURSOR;
        else if (shift) action = current == null ? InventoryAction.NOTHING : InventoryAction.MOVE_TO_OTHER_INVENTORY;
        else if (cursor == null) action = current == null ? InventoryAction.NOTHING : InventoryAction.PICKUP_ALL;
        else if (current == null) action = InventoryAction.PLACE_ALL;
        else if (!current.isSimilar(cursor)) action = InventoryAction.SWAP_WITH_CURSOR;
        else action = current.getAmount() + cursor.getAmount() <= current.getMaxStackSize()
                ? InventoryAction.PLACE_ALL : InventoryAction.PLACE_SOME;

        InventoryClickEvent event = new InventoryClickEvent(view, raw, shift, action);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled() || player.getOpenInventory() != view) return;
        switch (action) {
            case DROP_ALL_CURSOR -> {
                player.getWorld().dropItemNaturally(player.getLocation(), cursor);
                view.setCursor(null);
            }
            case MOVE_TO_OTHER_INVENTORY -> {
                Inventory other = clicked == view.getTopInventory() ? view.getBottomInventory() : view.getTopInventory();
                view.setItem(raw, other.addItem(current).get(0));
            }
            case NOTHING -> { }
            default -> place(view, raw);
        }
    }

    /** The cursor stack onto one slot, as a drag that no handler cancels. */
    private void drag(Player player, int raw) {
        InventoryView view = view(player);
        ItemStack current = view.getItem(raw);
        if (view.getCursor() == null || view.getInventory(raw) == null || current != null && !current.isSimilar(view.getCursor())) {
            throw new IllegalArgumentException("nothing to drag onto raw slot " + raw);
        }
        InventoryDragEvent event = new InventoryDragEvent(view, Set.of(raw));
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled() && player.getOpenInventory() == view) place(view, raw);
    }

    /** Tops up a similar stack from the cursor, or swaps the slot and the cursor. */
    private static void place(InventoryView view, int raw) {
        ItemStack current = view.getItem(raw);
        ItemStack cursor = view.getCursor();
        if (current != null && current.isSimilar(cursor)) {
            int moved = Math.min(current.getMaxStackSize() - current.getAmount(), cursor.getAmount());
            current.setAmount(current.getAmount() + moved);
            cursor.setAmount(cursor.getAmount() - moved);
            if (cursor.getAmount() <= 0) view.setCursor(null);
        } else {
            view.setItem(raw, cursor);
            view.setCursor(current);
        }
    }

    private static void show(Player player) {
        String who = "[" + player.getName() + "] ";
        InventoryView view = player.getOpenInventory();
        int offset = 0;
        if (view != null) {
            System.out.println(who + "view \"" + view.getTitle() + "\"");
            offset = view.getTopInventory().getSize();
            for (int raw = 0; raw < offset; raw++) {
                if (view.getItem(raw) != null) System.out.println(who + "  " + raw + ": " + view.getItem(raw));
            }
            System.out.println(who + "cursor: " + (view.getCursor() == null ? "empty" : view.getCursor()));
        }
        System.out.println(who + "inventory (raw slots from " + offset + "):");
        Inventory inventory = player.getInventory();
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) System.out.println(who + "  " + (offset + slot) + ": " + inventory.getItem(slot));
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."), new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line.trim());
            try {
                server.run(line);
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                System.out.println("? " + e.getMessage() + "; usage: " + USAGE);
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
                e.printStackTrace(System.out);
            }
        }
        server.stop();
    }
}
