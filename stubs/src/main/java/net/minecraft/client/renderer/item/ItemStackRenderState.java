/* Plain stand-in for the game's ItemStackRenderState: the item model to show and how; submit hands it to the collector. Not the game's code. */
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemDisplayContext;

public class ItemStackRenderState {
    Identifier model;
    ItemDisplayContext displayContext = ItemDisplayContext.FIXED;

    public void clear() {
        model = null;
    }

    public boolean isEmpty() {
        return model == null;
    }

    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, int overlayCoords,
            int outlineColor) {
        if (model != null) {
            collector.submitItem(poseStack, displayContext, model, lightCoords, overlayCoords, outlineColor);
        }
    }
}
