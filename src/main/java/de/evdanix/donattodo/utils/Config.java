package de.evdanix.donattodo.utils;

import de.evdanix.donattodo.main.Main;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;

public class Config {

    public static YamlConfiguration cfg;

    /**
     * Writes the default config.yml shipped in the jar to plugins/DonateToDo/ when it is missing,
     * then loads it into cfg.
     */
    public void init() {
        File file = new File(Main.instance.getDataFolder(), "config.yml");
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream defaults = Config.class.getResourceAsStream("/config.yml")) {
                Files.copy(defaults, file.toPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        cfg = YamlConfiguration.loadConfiguration(file);
    }
}
