/*
 * Plain stand-in for the game's MoverType. Not the game's code.
 */
package net.minecraft.world.entity;

public enum MoverType {
    SELF
}
