// Stand-in for the server API, not the real one: repeating tasks that run as a caller advances the ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private static class Task {
        final Runnable runnable;
        final long period;
        long next;

        Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }

    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private int nextId = 1;
    private long currentTick;

    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
        tasks.put(nextId, new Task(runnable, currentTick + delay, period));
        return nextId++;
    }

    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    public int getTaskCount() {
        return tasks.size();
    }

    // Runs the tasks due in the current tick, in the order they were scheduled, then moves to the next tick.
    public void tick() {
        for (Map.Entry<Integer, Task> entry : new ArrayList<>(tasks.entrySet())) {
            Task task = entry.getValue();
            if (tasks.containsKey(entry.getKey()) && task.next <= currentTick) {
                task.next += task.period;
                task.runnable.run();
            }
        }
        currentTick++;
    }
}
