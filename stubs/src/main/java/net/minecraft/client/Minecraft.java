/*
 * Plain stand-in for the game's Minecraft client: the local player, the client level, options,
 * the particle engine and the resources. Not the game's code.
 */
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer player;
    public ClientLevel level;
    public final Options options = new Options();
    public final ParticleEngine particleEngine = new ParticleEngine();
    private final DeltaTracker deltaTracker = new DeltaTracker();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        if (instance == null) {
            new Minecraft();
        }
        return instance;
    }

    public ResourceManager getResourceManager() {
        return ResourceManager.CLASSPATH;
    }

    public Entity getCameraEntity() {
        return player == null ? null : player.serverPlayer();
    }

    public DeltaTracker getDeltaTracker() {
        return deltaTracker;
    }
}
