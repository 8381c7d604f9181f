/*
 * Plain stand-in for the game's RenderShape. Not the game's code.
 */
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE,
    MODEL
}
