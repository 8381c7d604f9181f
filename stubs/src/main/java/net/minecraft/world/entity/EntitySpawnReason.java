/*
 * Plain stand-in for the game's EntitySpawnReason. Not the game's code.
 */
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    SPAWN_ITEM_USE,
    TRIGGERED,
    COMMAND,
    LOAD
}
