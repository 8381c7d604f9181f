/* Plain stand-in for the game's AvatarRenderState: the render state of a player. Not the game's code. */
package net.minecraft.client.renderer.entity.state;

public class AvatarRenderState extends EntityRenderState {
    public float bodyRot;
}
