/*
 * Defers tasks by server ticks: schedule queues them by due tick, and the end-of-tick handler from
 * initialize bumps the counter and runs those due.
 */
package com.ellarel.magicbrooms.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

public final class TickScheduler {
    private static final PriorityQueue<ScheduledTask> TASKS = new PriorityQueue<>(Comparator.comparingLong(ScheduledTask::tick));
    private static long currentTick;

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            currentTick++;
            List<Runnable> due = new ArrayList<>();

            // Collect due tasks under the lock, run them outside it
            synchronized (TASKS) {
                // Heap order lets the loop stop at the first future task; tasks sharing a tick
                // come out in no fixed order.
                while (!TASKS.isEmpty() && TASKS.peek().tick <= currentTick) {
                    due.add(TASKS.remove().task);
                }
            }

            due.forEach(Runnable::run);
        });
    }

    public static void schedule(final int delayTicks, final Runnable task) {
        synchronized (TASKS) {
            // Delays below 1 become 1: at tick 10, delay 0 gives tick 11, the next end of tick.
            TASKS.add(new ScheduledTask(currentTick + Math.max(1, delayTicks), task));
        }
    }

    private record ScheduledTask(long tick, Runnable task) {
    }
}
