package com.ellarel.magicbrooms.client;

/**
 * Utility holder with no state; the private constructor rules out instances.
 */
public final class BroomRenderEffects {
    private BroomRenderEffects() {
    }
}
