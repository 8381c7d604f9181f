/* Plain stand-in for the game's ModelFeatureRenderer: only its crumbling overlay (block break progress). Not the game's code. */
package net.minecraft.client.renderer.feature;

public final class ModelFeatureRenderer {
    private ModelFeatureRenderer() {
    }

    public record CrumblingOverlay(int progress) {
    }
}
