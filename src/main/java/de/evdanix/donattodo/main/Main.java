/*
 * Starts and stops a Bukkit plugin, logging banners to the console at both ends. On enable it
 * loads the config, reports whether the Tipeee API key still has its placeholder value, and reads
 * the debug flag. It then runs the update check, sets the TipeeeStream access token and prints the
 * first three entries of the channel donations. Last, it starts the donation check.
 */
package de.evdanix.donattodo.main;

import de.evdanix.donattodo.api.TipeeeStreamAPI;
import de.evdanix.donattodo.events.Check;
import de.evdanix.donattodo.utils.Config;
import de.evdanix.donattodo.utils.UpdateChecker;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Static handle to the running plugin, assigned at the very start of onEnable.
     */
    public static Main instance;
    public UpdateChecker update;

    public static boolean Debug;

    @Override
    public void onEnable() {
        // Must come first, because the UpdateChecker constructor writes itself into
        // Main.instance.update.
        instance = this;

        System.out.println("-----------------------------------");
        System.out.println("");
        System.out.println("Starting Up!");
        System.out.println("Thanks for using the Plugin");
        System.out.println("Hope you enjoy");
        System.out.println("Which you a great Game");
        System.out.println("");
        System.out.println("-----------------------------------");

        //Zeigt wie man eine Config macht
        new Config().init();

        // The comparison ignores case, so any casing of the placeholder text counts as unset.
        if (Config.cfg.getString("Tipeee.APIKey").equalsIgnoreCase("YOUR-APIKEY")) {
            System.out.println("Pls Set The ApiKey");
        } else {
            System.out.println("ApiKey: set");
        }
        System.out.println("Delay: " + Config.cfg.getInt("UpdateDelay"));

        Debug = Config.cfg.getBoolean("Debug");

        // The constructor only registers itself on Main.instance.update; checkForUpdate() then
        // starts the check.
        new UpdateChecker(instance);
        // Works only because the constructor call above has already stored the checker in this
        // field.
        update.checkForUpdate();


        TipeeeStreamAPI.instance().SetAccessToken(Config.cfg.getString("Tipeee.APIKey"), "tpestream");
        // Each line calls tpeGetChannelDonations again and prints one element of the returned
        // array, indices 0 to 2.
        System.out.println(Data.unaccent(TipeeeStreamAPI.instance().tpeGetChannelDonations()[0]));
        System.out.println(Data.unaccent(TipeeeStreamAPI.instance().tpeGetChannelDonations()[1]));
        System.out.println(Data.unaccent(TipeeeStreamAPI.instance().tpeGetChannelDonations()[2]));

        //Starte den Check Event.
        new Check().check();

    }

    @Override
    public void onDisable() {
        // Runs before the banner so the TipeeeStream input is closed first at shutdown.
        TipeeeStreamAPI.closeInput();
        System.out.println("-----------------------------------");
        System.out.println("");
        System.out.println("Shutting Down!");
        System.out.println("Thanks for using the Plugin");
        System.out.println("Hope you enjoyed");
        System.out.println("See ya nex time");
        System.out.println("");
        System.out.println("-----------------------------------");
    }
}
