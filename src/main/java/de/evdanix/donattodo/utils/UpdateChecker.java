package de.evdanix.donattodo.utils;

import de.evdanix.donattodo.main.Data;
import de.evdanix.donattodo.main.Main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * The constructor records the local version from Data.version and registers itself on
 * Main.instance.update, so Main.instance must already be set. checkForUpdate starts a repeating
 * timer. Each run starts an asynchronous task that fetches the published version from the Spigot
 * legacy endpoint, compares it with the local version and prints the result. The task then cancels
 * the timer.
 */
public class UpdateChecker {
    public final JavaPlugin javaPlugin;
    public final String localPluginVersion;

    /**
     * Static and shared. It holds the first response line from the last successful fetch.
     */
    public static String spigotPluginVersion;
    public static final int ID = 73400;// plugin ID
    /**
     * Uses '&' colour codes that are translated before sending; &c shows red.
     */
    public static String ERR_MSG = "&cUpdate checker failed!";
    /**
     * 12000 ticks is 600 seconds at 20 ticks per second.
     */
    public static final long CHECK_INTERVAL = 12000; // time interval check in ticks

    public UpdateChecker(JavaPlugin javaPlugin) {
        this.javaPlugin = javaPlugin; // We get an instance of the main class.
        localPluginVersion = Data.version;
        Main.instance.update = this;
    }

    public void checkForUpdate() {
        new BukkitRunnable() {
            @Override
            public void run() {

                // Inside this lambda, 'this' refers to the enclosing BukkitRunnable, so each
                // this.cancel() below stops the repeating timer.
                Bukkit.getScheduler().runTaskAsynchronously(javaPlugin, () -> { // Asynchronous plugin update check
                    try { // We are trying to connect to the SPIGOT API

                        HttpsURLConnection con = (HttpsURLConnection) new URL(System.getProperty("spigot.base", "https://api.spigotmc.org") + "/legacy/update.php?resource=" + ID).openConnection();

                        con.setRequestMethod("GET");

                        try (BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
                            // Only the first line of the response is taken as the version string.
                            spigotPluginVersion = reader.readLine();
                        } finally {
                            con.disconnect();
                        }

                    } catch (IOException e) {

                        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', ERR_MSG));

                        e.printStackTrace();
                        // Cancels on failure too, so a failed fetch is not retried on later timer
                        // runs.
                        this.cancel();
                        return;

                    }

                    // An exact string match is required, so for example 1.0 against 1.0.0 is
                    // reported as an update.
                    if (UpdateChecker.this.localPluginVersion.equals(spigotPluginVersion)) {
                        System.out.println("No Update!");
                    } else {
                        System.out.println("There is a Update: " + spigotPluginVersion);
                    }

                    this.cancel();
                });
            }
        }.runTaskTimer(javaPlugin, 0, CHECK_INTERVAL);
    }
}
