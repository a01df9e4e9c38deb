// Plain stand-in for the server, not the real one: three worlds, the plug-in loaded from plugin.yml,
// players joining, command dispatch and tab completion, events and a scheduler that a caller ticks.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final CommandSender console = message -> System.out.println(message);

    public Server() {
        worlds.put("world", new World(World.Environment.NORMAL));
        worlds.put("world_nether", new World(World.Environment.NETHER));
        worlds.put("world_the_end", new World(World.Environment.THE_END));
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    // Creates the main class that plugin.yml on the classpath names, declares its commands and enables it.
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin(File dataFolder) throws ReflectiveOperationException {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Map<String, Object> description = FileConfiguration.read(loader.getResourceAsStream("plugin.yml"));
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
            commands.put(entry.getKey(), new Command((String) entry.getValue().get("usage")));
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(this, dataFolder);
        plugin.onEnable();
        return plugin;
    }

    public Player join(String name, Location location) {
        return new Player(name, location);
    }

    // The first word is the label, the rest the args; when the executor returns false the usage is sent.
    public boolean dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        if (command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) return true;
        sender.sendMessage(command.getUsage().replace("<command>", words[0]));
        return false;
    }

    // Completes the last word of the line; a trailing space starts an empty word.
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        Command command = commands.get(words[0].toLowerCase());
        return command.getTabCompleter().onTabComplete(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
