/* Plain stand-in for the game's ItemDisplayContext: where an item is shown. Not the game's code. */
package net.minecraft.world.item;

public enum ItemDisplayContext {
    FIXED
}
