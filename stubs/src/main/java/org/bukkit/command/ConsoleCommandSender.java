// Stand-in for Bukkit's console: a message sent to it is printed.
package org.bukkit.command;

public class ConsoleCommandSender {

    public void sendMessage(String message) {
        System.out.println(message);
    }
}
