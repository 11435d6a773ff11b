// Stand-in for the Minecraft server and its start: loads the plug-in that plugin.yml names as a
// server does, then runs the typed lines that README.md lists and prints what comes of them.
package org.bukkit.craftbukkit;

import com.massivecraft.factions.Board;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server {
    public final List<String> lines = new ArrayList<String>();
    public final Map<String, CraftPlayer> players = new HashMap<String, CraftPlayer>();
    private final CraftScheduler scheduler = new CraftScheduler();
    private final PluginManager pluginManager = new SimplePluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private final CraftWorld world = new CraftWorld();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        public String getName() {
            return "CONSOLE";
        }

        public void sendMessage(String message) {
            print("[CONSOLE] " + message);
        }

        public boolean hasPermission(String name) {
            return true;
        }
    };

    @SuppressWarnings("unchecked")
    public CraftServer(File pluginsFolder, String factionsVersion) throws ReflectiveOperationException {
        Bukkit.setServer(this);
        // With a version given, enables a plug-in under that name that carries only a name and
        // version and none of that plug-in's code.
        if(factionsVersion != null) {
            JavaPlugin factions = new JavaPlugin() {
            };
            factions.init(new PluginDescriptionFile("Factions", factionsVersion), new File(pluginsFolder, "Factions"));
            pluginManager.enablePlugin(factions);
        }
        Map<String, Object> yml = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        for(Map.Entry<String, Map<String, String>> command : ((Map<String, Map<String, String>>) yml.get("commands")).entrySet()) {
            commands.put(command.getKey(), new PluginCommand(command.getValue().get("usage")));
        }
        // The plug-in's main class is loaded from this class path by name, not from a jar in the
        // plugins folder as a server does.
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
        String name = (String) yml.get("name");
        plugin.init(new PluginDescriptionFile(name, String.valueOf(yml.get("version"))), new File(pluginsFolder, name));
        pluginManager.enablePlugin(plugin);
    }

    static void print(String line) {
        System.out.println(line);
        ((CraftServer) Bukkit.getServer()).lines.add(line);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public CraftScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /**
     * An unknown command is only printed and gives false, and labels match case by case; a real
     * server tells the sender the command is unknown and matches labels without regard to case.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        if(!commands.containsKey(words[0])) {
            print(sender.getName() + " runs /" + commandLine);
            return false;
        }
        return commands.get(words[0]).execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private boolean call(Event event) {
        pluginManager.callEvent(event);
        return event.isCancelled();
    }

    private static ItemStack item(String idAndData) {
        String[] parts = idAndData.split(":");
        ItemStack item = new ItemStack(Integer.parseInt(parts[0]));
        if(parts.length > 1) {
            item.setDurability(Short.parseShort(parts[1]));
        }
        return item;
    }

    private CraftEntity entity(String name) {
        return players.containsKey(name) ? players.get(name) : new CraftEntity(name, new Location(world, 0, 0));
    }

    public void run(String line) {
        String[] words = line.trim().split(" +");
        CraftPlayer player = players.get(words.length > 1 ? words[1] : "");
        switch(words[0]) {
            case "join":
                player = new CraftPlayer(words[1], new Location(world, 0, 0));
                players.put(words[1], player);
                for(String option : Arrays.copyOfRange(words, 2, words.length)) {
                    if(option.equals("creative")) {
                        player.setGameMode(GameMode.CREATIVE);
                    } else if(option.equals("flying")) {
                        player.setFlying(true);
                    } else if(option.startsWith("level:")) {
                        player.setLevel(Integer.parseInt(option.substring(6)));
                    } else {
                        player.permissions.add(option);
                    }
                }
                break;
            case "give":
                for(String id : Arrays.copyOfRange(words, 2, words.length)) {
                    player.getInventory().addItem(item(id));
                }
                break;
            case "armor":
                ItemStack[] armor = new ItemStack[4];
                for(int i = 0; i < 4; i++) {
                    armor[3 - i] = item(words[i + 2]);
                }
                player.getInventory().setArmorContents(armor);
                break;
            case "hit":
                CraftEntity damager = entity(words[1]);
                if(words.length > 3) {
                    damager = CraftProjectile.shoot(words[3], damager);
                }
                print(call(new EntityDamageByEntityEvent(damager, entity(words[2]))) ? "hit cancelled" : "hit done");
                break;
            case "cmd":
                String message = line.substring(line.indexOf('/'));
                if(call(new PlayerCommandPreprocessEvent(player, message))) {
                    print("command cancelled");
                } else {
                    dispatchCommand(player, message.substring(1));
                }
                break;
            case "quit":
                call(new PlayerQuitEvent(player));
                players.remove(words[1]);
                break;
            case "die":
                call(new PlayerDeathEvent(player));
                break;
            case "wait":
                scheduler.tick(Long.parseLong(words[1]) * 20);
                break;
            case "claim":
                Board.claim(new Location(world, Integer.parseInt(words[1]), Integer.parseInt(words[2])), words[3]);
                break;
            case "tp":
                player.teleport(new Location(world, Integer.parseInt(words[2]), Integer.parseInt(words[3])));
                break;
            default:
                dispatchCommand(console, line.trim());
        }
    }

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(new File("plugins"), args.length > 0 ? args[0] : null);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for(String line = in.readLine(); line != null; line = in.readLine()) {
            if(!line.trim().isEmpty()) {
                try {
                    server.run(line);
                } catch(RuntimeException e) {
                    System.out.println("Cannot run '" + line + "': " + e);
                }
            }
        }
    }
}
