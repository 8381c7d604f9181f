/*
 * Plain stand-in for the game's Abilities: only instabuild (creative). Not the game's code.
 */
package net.minecraft.world.entity.player;

public final class Abilities {
    public boolean instabuild;
}
