/*
 * Gives each test a new server, the plug-in loaded into its own temporary folder and one player
 * standing at (0, 64, 0) in "world", so no state carries over between tests. The helpers fire
 * events and hand back the same object for checking cancellation, click slots of the plug-in's
 * role menu, run scheduler ticks and read a player's latest message.
 */
package me.telvalio.ASSpeedRunnerNHunters;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Enables the plug-in on the stand-in server, as the server does, with one player in the overworld.
 */
abstract class ServerTest {
    /**
     * A new empty folder per test, so config.yml is always written from the defaults.
     */
    @TempDir
    File dataFolder;
    Server server;
    main plugin;
    Player player;

    @BeforeEach
    void enable() throws Exception {
        server = new Server();
        plugin = (main) server.loadPlugin(dataFolder);
        player = join("Player", "world", 0, 0);
    }

    Player join(String name, String world, double x, double z) {
        return server.join(name, new Location(server.getWorld(world), x, 64, z));
    }

    <T extends Event> T fire(T event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    InventoryClickEvent click(Player p, int slot) {
        return fire(new InventoryClickEvent(p, plugin.inv, slot));
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) server.getScheduler().tick();
    }

    String last(Player p) {
        // Throws if the player has not been sent any message yet.
        return p.messages.get(p.messages.size() - 1);
    }
}
