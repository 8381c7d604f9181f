/*
 * Draws a scroll table block entity and the item lying on it. extractRenderState copies the stage
 * and FACING and resolves the item to show (paper, the family's scroll or nothing) through the
 * context's item model resolver. submit draws the table model centred and turned to that facing,
 * then the item flat on the table top, turned by its own facing yaw and scaled by stage.
 */
package com.ellarel.magicbrooms.client.render;

import com.ellarel.magicbrooms.MagicBrooms;
import com.ellarel.magicbrooms.block.ScrollTableBlock;
import com.ellarel.magicbrooms.block.entity.ScrollTableBlockEntity;
import com.ellarel.magicbrooms.client.model.BedrockModel;
import com.ellarel.magicbrooms.registry.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public final class ScrollTableRenderer implements BlockEntityRenderer<ScrollTableBlockEntity, ScrollTableRenderer.State> {

    /**
     * Loaded once, when the renderer is built, and shared by every table it draws.
     */
    private final BedrockModel tableModel;
    private final ItemModelResolver itemModelResolver;

    public ScrollTableRenderer(BlockEntityRendererProvider.Context context) {
        // All tables share one geometry and one base texture; table state cannot change the look.
        this.tableModel = BedrockModel.load(Minecraft.getInstance().getResourceManager(),
                MagicBrooms.id("geo/scroll_table.geo.json"));
        // Used on every extract to refill the State's item render state, so the item shown follows
        // the table's current stage and family.
        this.itemModelResolver = context.itemModelResolver();
    }

    @Override
    public State createRenderState() {
        // A new State starts at stage EMPTY, facing NORTH, with an empty item.
        return new State();
    }

    @Override
    public void extractRenderState(ScrollTableBlockEntity table, State renderState, float partialTicks, Vec3 cameraPos,
            ModelFeatureRenderer.@Nullable CrumblingOverlay crumblingOverlay) {
        // The super call fills the shared fields, such as lightCoords and breakProgress, that
        // submit reads later.
        BlockEntityRenderer.super.extractRenderState(table, renderState, partialTicks, cameraPos, crumblingOverlay);
        renderState.stage = table.stage();
        renderState.facing = table.getBlockState().getValue(ScrollTableBlock.FACING);
        // Any stage other than PAPER or INFUSED yields an empty stack, which leaves the item state
        // with nothing to draw, so submit returns before the item pass.
        ItemStack display = switch (table.stage()) {
            case PAPER -> new ItemStack(Items.PAPER);
            case INFUSED -> new ItemStack(ModItems.SCROLLS.get(table.family()));
            default -> ItemStack.EMPTY;
        };
        // Uses the FIXED display context, no owning entity and a seed of 0.
        this.itemModelResolver.updateForTopItem(renderState.item, display, ItemDisplayContext.FIXED, table.getLevel(), null, 0);
    }

    @Override
    public void submit(State renderState, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        poseStack.pushPose();
        // Moves to the block's centre on X and Z so that the turn below pivots around the middle
        // and not a corner.
        poseStack.translate(0.5f, 0.0f, 0.5f);
        // Direction.toYRot gives SOUTH 0, WEST 90, NORTH 180 and EAST 270, and the item's yaw
        // below is always 180 degrees away from this. For example, EAST turns the table 270 and
        // the item 90.
        poseStack.rotate(Axis.YP.rotationDegrees(renderState.facing.toYRot()));
        this.tableModel.submit(collector, poseStack, MagicBrooms.id("textures/block/scroll_table/base.png"),
                renderState.lightCoords, 0, renderState.breakProgress);
        // Popping restores the block origin, so the item pass starts from an untransformed pose.
        poseStack.popPose();

        if (renderState.item.isEmpty()) return;

        // The default arm covers NORTH and any other facing value.
        float yaw = switch (renderState.facing) {
            case SOUTH -> 180.0f;
            case EAST -> 90.0f;
            case WEST -> -90.0f;
            default -> 0.0f;
        };

        poseStack.pushPose();
        // Back at the centre, but lifted 0.515 of a block, which is where the item lies.
        poseStack.translate(0.5, 0.515, 0.5);
        poseStack.rotate(Axis.YP.rotationDegrees(yaw));
        // Pose rotations act on the model in reverse order, so the item is first tipped flat about
        // X and then turned about the vertical axis by yaw.
        poseStack.rotate(Axis.XP.rotationDegrees(-90.0f));
        // Paper is drawn at 0.92 scale. Any other stage that reaches this line, which is only
        // INFUSED given the extract switch, is drawn at 1.04.
        float scale = renderState.stage == ScrollTableBlockEntity.Stage.PAPER ? 0.92f : 1.04f;
        poseStack.scale(scale, scale, scale);
        renderState.item.submit(poseStack, collector, renderState.lightCoords, OverlayTexture.NO_OVERLAY, 0);
        poseStack.popPose();
    }

    /**
     * Carries the values copied in extractRenderState to submit; submit reads only these fields
     * and never the block entity itself.
     */
    public static final class State extends BlockEntityRenderState {
        private final ItemStackRenderState item = new ItemStackRenderState();
        private ScrollTableBlockEntity.Stage stage = ScrollTableBlockEntity.Stage.EMPTY;
        private Direction facing = Direction.NORTH;
    }
}
