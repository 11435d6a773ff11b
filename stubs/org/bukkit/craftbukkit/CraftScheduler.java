// Stand-in for the Minecraft server: the scheduler, which counts ticks; a running task is no
// longer queued.
package org.bukkit.craftbukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftScheduler implements BukkitScheduler {
    private final Map<Integer, CraftTask> queue = new LinkedHashMap<Integer, CraftTask>();
    private long currentTick;
    private int lastId;

    private static class CraftTask implements BukkitTask {
        private final int id;
        private final long runAt;
        private final Runnable task;

        CraftTask(int id, long runAt, Runnable task) {
            this.id = id;
            this.runAt = runAt;
            this.task = task;
        }

        public int getTaskId() {
            return id;
        }
    }

    /**
     * Ignores the plugin argument, unlike Bukkit, which rejects a null or disabled plug-in; the
     * task runs only once tick() moves the count past the current tick plus delay.
     */
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        CraftTask scheduled = new CraftTask(++lastId, currentTick + delay, task);
        queue.put(scheduled.id, scheduled);
        return scheduled;
    }

    public void cancelTask(int taskId) {
        queue.remove(taskId);
    }

    public boolean isQueued(int taskId) {
        return queue.containsKey(taskId);
    }

    public void tick(long ticks) {
        for(long end = currentTick + ticks; currentTick < end;) {
            currentTick++;
            for(CraftTask scheduled : new ArrayList<CraftTask>(queue.values())) {
                if(scheduled.runAt <= currentTick && queue.remove(scheduled.id) != null) {
                    scheduled.task.run();
                }
            }
        }
    }
}
