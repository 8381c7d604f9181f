/*
 * Plain stand-in for the game's HolderLookup: only the Provider type that update tags take. Not
 * the game's code.
 */
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
