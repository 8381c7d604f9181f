/*
 * Plain stand-in for the game's SoundSource. Not the game's code.
 */
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS,
    PLAYERS
}
