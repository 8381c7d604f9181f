/* Plain stand-in for the game's OverlayTexture: the packed "no overlay" value. Not the game's code. */
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int NO_OVERLAY = 10 << 16;

    private OverlayTexture() {
    }
}
