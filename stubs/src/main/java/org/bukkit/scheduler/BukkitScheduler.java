// Stand-in for the Bukkit API (see README): runs each task once its tick comes.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private record Task(long due, Runnable runnable) {
    }

    private final List<Task> tasks = new ArrayList<>();
    private long now;

    public void runTaskLater(Plugin plugin, Runnable runnable, long delay) {
        tasks.add(new Task(now + delay, runnable));
    }

    /** Advances the clock by the given number of ticks, running each task that falls due. */
    public void tick(long ticks) {
        for (long end = now + ticks; now < end;) {
            now++;
            for (Task task : List.copyOf(tasks)) {
                if (task.due <= now && tasks.remove(task)) task.runnable.run();
            }
        }
    }
}
