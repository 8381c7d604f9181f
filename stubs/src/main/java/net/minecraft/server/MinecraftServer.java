/*
 * Plain stand-in for the game's MinecraftServer: one level, its players, tasks queued for the
 * next tick, and the tick itself (queued tasks, the level, then the end-of-tick event). Not the
 * game's code.
 */
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final ServerLevel level = new ServerLevel(this);

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel overworld() {
        return level;
    }

    /** Queues a task for the start of the next server tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tickServer() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
        level.tick();
        for (ServerTickEvents.EndTick listener : ServerTickEvents.END_SERVER_TICK.listeners()) {
            listener.onEndTick(this);
        }
    }
}
