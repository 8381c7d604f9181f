/* Plain stand-in for the game's AvatarRenderer (players): the target of the mod's rider mixin. Not the game's code. */
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.Avatar;

/**
 * Copies a player's body yaw into its state and turns the pose by 180 minus that yaw, without the
 * death, sleep and swim tilts of the game's renderer.
 */
public class AvatarRenderer extends EntityRenderer<Avatar, AvatarRenderState> {
    public AvatarRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public AvatarRenderState createRenderState() {
        return new AvatarRenderState();
    }

    @Override
    public void extractRenderState(Avatar avatar, AvatarRenderState state, float partialTicks) {
        super.extractRenderState(avatar, state, partialTicks);
        state.bodyRot = avatar.yBodyRot;
    }

    protected void setupRotations(AvatarRenderState state, PoseStack poseStack, float bodyRot, float scale) {
        poseStack.rotate(Axis.YP.rotationDegrees(180.0F - bodyRot));
    }
}
