// Stand-in for the Bukkit server: one world, its online players, a scheduler and the console.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    private final World world = new World();
    private final List<Player> players = new ArrayList<>();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();

    public World getWorld() {
        return world;
    }

    public List<Player> getOnlinePlayers() {
        return players;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /** Prints the message as every player and the console would see it; answers how many players got it. */
    public int broadcastMessage(String message) {
        console.sendMessage("[Broadcast] " + message);
        return players.size();
    }
}
