/* Plain stand-in for the game's ItemOwner: what holds an item being drawn (none in the stand-in). Not the game's code. */
package net.minecraft.world.entity;

public interface ItemOwner {
}
