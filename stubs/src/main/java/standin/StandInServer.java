// Stand-in for the Minecraft server that hosts the plug-in, doing the host's part and no more:
// started in a server folder, it loads each jar in plugins/ by its plugin.yml and enables it, joins
// the players named on its command line, runs scheduled tasks at 20 ticks a second, and on "stop"
// or the end of its input disables the plug-ins and prints the players' and the world's state.
package standin;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.jar.JarFile;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

    private static volatile boolean running = true;

    public static void main(String[] args) throws InterruptedException {
        Server server = new Server();
        Bukkit.setServer(server);
        List<JavaPlugin> plugins = new ArrayList<>();
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            try (JarFile file = new JarFile(jar); InputStream yml = file.getInputStream(file.getEntry("plugin.yml"))) {
                Map<String, Object> description = new Yaml().load(yml);
                String name = (String) description.get("name");
                System.out.println("[INFO] Enabling " + name + " v" + description.get("version"));
                ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader());
                JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
                plugin.init(name, new File("plugins", name));
                plugins.add(plugin);
                // Each plug-in is enabled as soon as it loads, in folder-listing order, with no
                // onLoad call; the real server calls onLoad on every plug-in first and then
                // enables them in dependency order.
                plugin.onEnable();
            } catch (Throwable e) {
                System.out.println("[SEVERE] Error occurred while enabling " + jar.getName());
                e.printStackTrace(System.out);
            }
        }
        for (String name : args) {
            server.getOnlinePlayers().add(new Player(name, new Location(server.getWorld(), 0, 64, 0), new ItemStack(Material.DIAMOND_SWORD)));
            System.out.println("[INFO] " + name + " joined the game");
        }
        Thread console = new Thread(() -> {
            Scanner in = new Scanner(System.in);
            while (in.hasNextLine() && !in.nextLine().trim().equals("stop")) {
                System.out.println("Type stop to stop the server");
            }
            running = false;
        });
        console.setDaemon(true);
        console.start();
        while (running) {
            server.getScheduler().tick();
            // The sleep is a fixed 50 ms, so time spent in tasks slows ticks below 20 a second;
            // the real server shortens its wait to keep that rate.
            Thread.sleep(50);
        }
        for (JavaPlugin plugin : plugins) {
            try {
                plugin.onDisable();
            } catch (Throwable e) {
                System.out.println("[SEVERE] Error occurred while disabling " + plugin.getName());
                e.printStackTrace(System.out);
            }
        }
        for (Player p : server.getOnlinePlayers()) {
            ItemStack held = p.getInventory().getItem(p.getInventory().getHeldItemSlot());
            System.out.println(p.getName() + " at " + p.getLocation() + ", effects " + p.getActivePotionEffects() + ", holding " + (held == null ? Material.AIR : held.getType()));
        }
        System.out.println("World entities: " + server.getWorld().getEntities().stream()
                .collect(Collectors.groupingBy(e -> e.getClass().getSimpleName(), TreeMap::new, Collectors.counting())));
        System.exit(0);
    }
}
