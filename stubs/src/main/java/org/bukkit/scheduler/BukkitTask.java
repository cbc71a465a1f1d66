// Stand-in for a scheduled Bukkit task: what it runs, for which plug-in, and whether it is cancelled.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitTask {

    final JavaPlugin plugin;
    final Runnable task;
    final long period;
    long wait;
    private volatile boolean cancelled;

    BukkitTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        this.plugin = plugin;
        this.task = task;
        this.wait = delay;
        this.period = period;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Runs the task once; an exception is printed as a server does, and the server goes on. */
    void run() {
        try {
            task.run();
        } catch (Throwable e) {
            System.out.println("[WARN] A task of " + plugin.getName() + " generated an exception");
            e.printStackTrace(System.out);
        }
    }
}
