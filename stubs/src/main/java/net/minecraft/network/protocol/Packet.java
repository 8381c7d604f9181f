/*
 * Plain stand-in for the game's Packet. Not the game's code.
 */
package net.minecraft.network.protocol;

public interface Packet<T> {
}
