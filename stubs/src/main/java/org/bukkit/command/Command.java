// Stand-in for the server API, not the real one: a command declared in plugin.yml.
package org.bukkit.command;

public class Command {
    private final String usage;
    private CommandExecutor executor;
    private TabCompleter tabCompleter;

    public Command(String usage) {
        this.usage = usage;
    }

    public String getUsage() {
        return usage;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public TabCompleter getTabCompleter() {
        return tabCompleter;
    }

    public void setTabCompleter(TabCompleter tabCompleter) {
        this.tabCompleter = tabCompleter;
    }
}
