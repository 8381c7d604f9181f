/*
 * Plain stand-in for the mod's view of how a drop is predicted: only on the server. Not the
 * game's code.
 */
package net.minecraft.util;

public enum Prediction {
    SERVER_ONLY
}
