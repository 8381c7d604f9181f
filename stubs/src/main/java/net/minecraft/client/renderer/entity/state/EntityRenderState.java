/* Plain stand-in for the game's EntityRenderState: what an entity renderer reads each frame. Not the game's code. */
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public double x;
    public double y;
    public double z;
    public boolean isInvisible;
    public int lightCoords;
    public int outlineColor;
}
