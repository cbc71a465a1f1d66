// Stand-in for Bukkit's scheduler. The host calls tick() 20 times a second: timers run on that
// thread; each asynchronous task runs on a thread of its own.
package org.bukkit.scheduler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final List<BukkitTask> timers = new CopyOnWriteArrayList<>();

    /** Runs task after delay ticks, then every period ticks until it is cancelled. */
    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        BukkitTask timer = new BukkitTask(plugin, task, delay, period);
        timers.add(timer);
        return timer;
    }

    public BukkitTask runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        BukkitTask async = new BukkitTask(plugin, task, 0, 0);
        new Thread(async::run).start();
        return async;
    }

    public void tick() {
        for (BukkitTask timer : timers) {
            if (timer.isCancelled()) {
                timers.remove(timer);
            } else if (timer.wait-- <= 0) {
                timer.wait = timer.period - 1;
                timer.run();
            }
        }
    }
}
