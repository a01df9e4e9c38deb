// Stand-in for the server API, not the real one: whoever can send a command and be sent messages.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
