// Stand-in for Bukkit's plug-in base class: the host gives it its name and folder, then calls
// onEnable and, at stop, onDisable.
package org.bukkit.plugin.java;

import java.io.File;

public abstract class JavaPlugin {

    private String name;
    private File dataFolder;

    public final void init(String name, File dataFolder) {
        this.name = name;
        this.dataFolder = dataFolder;
    }

    public String getName() {
        return name;
    }

    /** plugins/NAME under the server's folder. */
    public File getDataFolder() {
        return dataFolder;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
