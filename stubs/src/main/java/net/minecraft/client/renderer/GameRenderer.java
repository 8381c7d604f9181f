/* Plain stand-in for the game's GameRenderer: the target of the mod's camera-roll mixin. Not the game's code. */
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.state.level.CameraRenderState;

public class GameRenderer {
    private final Minecraft minecraft;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** The game tilts the view here while the camera entity is hurt; the stand-in keeps no hurt time. */
    private void bobHurt(CameraRenderState cameraState, PoseStack poseStack) {
    }
}
