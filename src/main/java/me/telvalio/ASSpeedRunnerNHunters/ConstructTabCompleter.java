/*
 * Suggests completions for "/sah" by keeping each fixed option that begins with what the player
 * has typed so far, compared without regard to case. The first argument offers the four subcommand
 * words, and the second offers the values that belong to the first word. Non-players, other
 * labels, other argument counts and unknown first words get an empty list.
 */
package me.telvalio.ASSpeedRunnerNHunters;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class ConstructTabCompleter implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {

        List<String> list = new ArrayList<>();

        // Non-player senders fall to the empty list at the end, in line with the command handler,
        // which accepts only players.
        if(sender instanceof Player) {
            if(args.length == 1) {
                if(label.equalsIgnoreCase("sah")) {
                    list.clear();

                    // indexOf(...) == 0 holds when the typed text is a prefix of the option: "tr"
                    // gives "trail", and an empty argument gives index 0 for every option, so all
                    // four are offered.
                    if("help".indexOf(args[0].toLowerCase()) == 0) {
                        list.add("help");
                    }
                    // The lowercase literal is needed because the input is lowercased, while the
                    // suggestion keeps the camel-case spelling the command accepts.
                    if("allmustdie".indexOf(args[0].toLowerCase()) == 0) {
                        list.add("allMustDie");
                    }
                    if("trail".indexOf(args[0].toLowerCase()) == 0) {
                        list.add("trail");
                    }

                    if("freeze".indexOf(args[0].toLowerCase()) == 0) {
                        list.add("freeze");
                    }

                    return list;
                }
            } else if(args.length == 2) {
                if(label.equalsIgnoreCase("sah")) {
                    if(args[0].equalsIgnoreCase("allMustDie")) {
                        list.clear();
                        // "t" matches only "true" and "f" only "false"; text such as "x" matches
                        // neither and leaves the list empty.
                        if("true".indexOf(args[1].toLowerCase()) == 0) {
                            list.add("true");
                        }

                        if("false".indexOf(args[1].toLowerCase()) == 0) {
                            list.add("false");
                        }


                        return list;
                    } else if(args[0].equalsIgnoreCase("trail")) {
                        list.clear();

                        // "o" is a prefix of both "on" and "off", so both are offered until the
                        // next letter decides.
                        if("on".indexOf(args[1].toLowerCase()) == 0) {
                            list.add("on");
                        }

                        if("off".indexOf(args[1].toLowerCase()) == 0) {
                            list.add("off");
                        }

                        if("clear".indexOf(args[1].toLowerCase()) == 0) {
                            list.add("clear");
                        }

                        return list;
                    } else if(args[0].equalsIgnoreCase("freeze")) {
                        list.clear();

                        if("on".indexOf(args[1].toLowerCase()) == 0) {
                            list.add("on");
                        }

                        if("off".indexOf(args[1].toLowerCase()) == 0) {
                            list.add("off");
                        }

                        return list;
                    }
                }
            }

        }

        // An empty list rather than null stops Bukkit from falling back to its default player-name
        // suggestions.
        return new ArrayList<>();
    }
}
