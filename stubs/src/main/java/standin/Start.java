// Plain stand-in for the server, not the real one: loads the plug-in, joins one player and runs each line of
// standard input as a command that this player types, printing what the player is sent.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Start {
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        JavaPlugin plugin = server.loadPlugin(new File("target/plugin-data"));
        Player player = server.join("Player", new Location(server.getWorld("world"), 0, 64, 0));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.dispatch(player, line);
            for (String message : player.messages) System.out.println(message);
            player.messages.clear();
        }
        plugin.onDisable();
    }
}
