/*
 * Plain stand-in for the game's ClientGamePacketListener. Not the game's code.
 */
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
