/*
 * Handles the player-only "/sah" command by reading the argument count and words, then calling
 * actions on the shared plugin instance: no arguments opens a menu, "help" lists the subcommands,
 * and two-word forms set the allMustDie config value, control the calling player's trail or switch
 * freeze on or off. Freeze is the only subcommand that reads plugin state first, through the
 * plugin's freeze field, so that it can report when the request is already in effect. Any other
 * input falls through to the same command list and returns false.
 */
package me.telvalio.ASSpeedRunnerNHunters;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandExe implements CommandExecutor {
    /**
     * Plugin instance passed in at construction; every action below goes through it, so this must
     * not be null when a command runs.
     */
    public main plugin;
    public CommandExe(main plugin) {
        this.plugin = plugin;
    }



    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Matches on the label the sender typed, not the command name, so a call under any other
        // label skips all handling and returns false at the end.
        if(label.equalsIgnoreCase("sah")) {
            // Menus, trails and messages all need a Player, so console and other senders get a
            // notice and true, which suppresses Bukkit's usage line.
            if(!(sender instanceof Player)) {
                sender.sendMessage("[Speed Runner Vs. Hunter] Must be a player to use this command!");
                return true;
            }


            Player p = (Player) sender;

            if(args.length == 0) {
                plugin.openInv(p);
                return true;
            }

            // This text is repeated in the fallback below; a new subcommand has to be added to
            // both copies.
            if(args.length == 1 && args[0].equalsIgnoreCase("help")) {
                p.sendMessage(ChatColor.GREEN
                        +"Speed Runner vs Hunter Commands: \n"+ChatColor.RED
                        +"-- /sah"+ChatColor.WHITE+" - opens menu\n"+ChatColor.RED
                        +"-- /sah help"+ChatColor.WHITE+" - shows this\n"+ChatColor.RED
                        +"-- /sah allMustDie true"+ChatColor.WHITE+" - changes config value\n"+ChatColor.RED
                        +"-- /sah allMustDie false"+ChatColor.WHITE+" - changes config value\n"+ChatColor.RED
                        +"-- /sah trail on"+ChatColor.WHITE+" - turns trail on\n"+ChatColor.RED
                        +"-- /sah trail off"+ChatColor.WHITE+" - turns trail off\n"+ChatColor.RED
                        +"-- /sah trail clear"+ChatColor.WHITE+" - clears all trails\n"+ChatColor.RED
                        +"-- /sah freeze on"+ChatColor.WHITE+" - turns freeze on\n"+ChatColor.RED
                        +"-- /sah freeze off"+ChatColor.WHITE+" - turns freeze off\n");

                return true;
            }

            // Every subcommand word and value is compared case-insensitively, so "/sah TRAIL On"
            // works; a known first word with an unknown second word, such as "trail up", drops out
            // of these branches to the fallback list.
            if(args.length == 2) {
                if(args[0].equalsIgnoreCase("allMustDie")) {
                    if(args[1].equalsIgnoreCase("true")) {
                        plugin.setConfig(true);
                        p.sendMessage(ChatColor.RED+"[Speed Runner vs Hunter]"+ChatColor.WHITE+" allMustDie set to true");
                        return true;
                    }

                    else if(args[1].equalsIgnoreCase("false")) {
                        plugin.setConfig(false);
                        p.sendMessage( ChatColor.RED+"[Speed Runner vs Hunter]"+ChatColor.WHITE+" allMustDie set to false");
                        return true;
                    }

                } else if (args[0].equalsIgnoreCase("trail")) {
                    if(args[1].equalsIgnoreCase("on")) {
                        plugin.makeTrail(p);
                        p.sendMessage( ChatColor.RED+"[Speed Runner vs Hunter]"+ChatColor.WHITE+" trail is on");
                        return true;
                    }

                    else if(args[1].equalsIgnoreCase("off")) {
                        plugin.endTrail(p);
                        p.sendMessage( ChatColor.RED+"[Speed Runner vs Hunter]"+ChatColor.WHITE+" trail is off");
                        return true;
                    }

                    else if(args[1].equalsIgnoreCase("clear")) {
                        plugin.clearTrail(p);
                        p.sendMessage( ChatColor.RED+"[Speed Runner vs Hunter]"+ChatColor.WHITE+" trail is cleared");
                        return true;
                    }
                } else if (args[0].equalsIgnoreCase("freeze")) {
                    if(args[1].equalsIgnoreCase("on")) {
                        // Checking the flag first means freezeOn is not called again while freeze
                        // is already on; the player gets a different message instead.
                        if(!plugin.freeze) {
                            plugin.freezeOn();
                            p.sendMessage(ChatColor.RED+"[Speed Runner vs Hunter]"+ChatColor.WHITE+" freeze is on");
                        } else {
                            p.sendMessage(ChatColor.RED+"[Speed Runner vs Hunter]"+ChatColor.WHITE+" freeze is already on");
                        }

                        return true;
                    }

                    if(args[1].equalsIgnoreCase("off")) {
                        // Mirrors the "on" check, so freezeOff runs only when the flag shows
                        // freeze is on.
                        if(plugin.freeze) {
                            plugin.freezeOff();
                            p.sendMessage(ChatColor.RED+"[Speed Runner vs Hunter]"+ChatColor.WHITE+" freeze is off");
                        } else {
                            p.sendMessage(ChatColor.RED+"[Speed Runner vs Hunter]"+ChatColor.WHITE+" freeze is already off");
                        }

                        return true;
                    }
                }
            }

            // Reached by any unmatched form, for example three arguments, "allMustDie maybe" or an
            // unknown first word.
            p.sendMessage(ChatColor.GREEN
                    +"Speed Runner vs Hunter Commands: \n"+ChatColor.RED
                    +"-- /sah"+ChatColor.WHITE+" - opens menu\n"+ChatColor.RED
                    +"-- /sah help"+ChatColor.WHITE+" - shows this\n"+ChatColor.RED
                    +"-- /sah allMustDie true"+ChatColor.WHITE+" - changes config value\n"+ChatColor.RED
                    +"-- /sah allMustDie false"+ChatColor.WHITE+" - changes config value\n"+ChatColor.RED
                    +"-- /sah trail on"+ChatColor.WHITE+" - turns trail on\n"+ChatColor.RED
                    +"-- /sah trail off"+ChatColor.WHITE+" - turns trail off\n"+ChatColor.RED
                    +"-- /sah trail clear"+ChatColor.WHITE+" - clears all trails\n"+ChatColor.RED
                    +"-- /sah freeze on"+ChatColor.WHITE+" - turns freeze on\n"+ChatColor.RED
                    +"-- /sah freeze off"+ChatColor.WHITE+" - turns freeze off\n");


            // Returning false makes Bukkit also send the command's configured usage message after
            // this list.
            return false;
        }



        return false;
    }
}
