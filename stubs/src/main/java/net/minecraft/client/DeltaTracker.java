/*
 * Plain stand-in for the game's DeltaTracker: the fraction of the current tick a frame is drawn
 * at. Not the game's code.
 */
package net.minecraft.client;

public final class DeltaTracker {
    private float partialTick = 1.0F;

    public float getGameTimeDeltaPartialTick(boolean runsNormally) {
        return partialTick;
    }

    public void setPartialTick(float partialTick) {
        this.partialTick = partialTick;
    }
}
