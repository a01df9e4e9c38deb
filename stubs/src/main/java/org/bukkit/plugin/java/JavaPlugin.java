// Stand-in for the server API, not the real one: the base of a plug-in that the server creates and enables.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    private Server server;
    private File dataFolder;
    private FileConfiguration config;

    // Called by the server before onEnable.
    public void init(Server server, File dataFolder) {
        this.server = server;
        this.dataFolder = dataFolder;
    }

    public Server getServer() {
        return server;
    }

    public Command getCommand(String name) {
        return server.getCommand(name);
    }

    // config.yml of the data folder, over the config.yml bundled with the plug-in.
    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration(getClass().getClassLoader().getResourceAsStream("config.yml"));
            config.load(new File(dataFolder, "config.yml"));
        }
        return config;
    }

    public void saveConfig() {
        getConfig().save(new File(dataFolder, "config.yml"));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
