/*
 * Plain stand-in for the game's MobCategory. Not the game's code.
 */
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER,
    MISC
}
