/*
 * Draws a broom rack block entity and up to three parked brooms. extractRenderState reads the
 * block's FACING property and, for each slot, the variant of a BroomItem stack or null for
 * anything else. submit draws the rack turned to that facing, then for each non-null slot places a
 * broom model at the slot position, rotated by hand into world axes. The State array's length of
 * three bounds both loops and also indexes SLOT_OFFSETS, so the two must stay the same size.
 */
package com.ellarel.magicbrooms.client.render;

import com.ellarel.magicbrooms.MagicBrooms;
import com.ellarel.magicbrooms.block.BroomRackBlock;
import com.ellarel.magicbrooms.block.entity.BroomRackBlockEntity;
import com.ellarel.magicbrooms.client.model.BedrockModel;
import com.ellarel.magicbrooms.content.BroomVariant;
import com.ellarel.magicbrooms.item.BroomItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.Direction;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Renders the broom rack: the rack model plus a model broom in each occupied slot.
 */
public final class BroomRackRenderer implements BlockEntityRenderer<BroomRackBlockEntity, BroomRackRenderer.State> {

    /** Slot centres along the rack's local X axis (block units from centre). */
    private static final double[] SLOT_OFFSETS = {-0.625, 0.0, 0.625};

    /**
     * Three models are loaded once and shared by all racks; the upgraded broom model is chosen per
     * slot from the variant.
     */
    private final BedrockModel rackModel;
    private final BedrockModel broomModel;
    private final BedrockModel upgradedBroomModel;

    public BroomRackRenderer(final BlockEntityRendererProvider.Context ctx) {
        // Resources come from the client instance, not from the provider context.
        final ResourceManager resources = Minecraft.getInstance().getResourceManager();
        this.rackModel = BedrockModel.load(resources, MagicBrooms.id("geo/broom_rack.geo.json"));
        this.broomModel = BedrockModel.load(resources, MagicBrooms.id("geo/rack_broom.geo.json"));
        this.upgradedBroomModel = BedrockModel.load(resources, MagicBrooms.id("geo/rack_broom_upgraded.geo.json"));
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(final BroomRackBlockEntity blockEntity, final State renderState,
            final float partialTicks, final Vec3 cameraPos, final ModelFeatureRenderer.@Nullable CrumblingOverlay crumblingOverlay) {
        BlockEntityRenderer.super.extractRenderState(blockEntity, renderState, partialTicks, cameraPos, crumblingOverlay);
        renderState.facing = blockEntity.getBlockState().getValue(BroomRackBlock.FACING);
        for (int slot = 0; slot < renderState.variants.length; slot++) {
            final ItemStack broom = blockEntity.broom(slot);
            // Empty stacks and non-broom items both become null, which submit skips.
            renderState.variants[slot] = broom.getItem() instanceof BroomItem broomItem ? broomItem.variant() : null;
        }
    }

    @Override
    public void submit(final State renderState, final PoseStack stack,
            final SubmitNodeCollector collector, final CameraRenderState camera) {
        // Rack base.
        stack.pushPose();
        // Moving to the block centre before rotating makes the rack pivot about its middle rather
        // than a corner.
        stack.translate(0.5f, 0.0f, 0.5f);
        stack.rotate(Axis.YP.rotationDegrees(renderState.facing.toYRot()));
        // Only the rack receives breakProgress; the brooms pass null, so they get no break
        // progress.
        this.rackModel.submit(collector, stack,
                MagicBrooms.id("textures/block/broom_rack.png"),
                renderState.lightCoords, 0, renderState.breakProgress);
        stack.popPose();
        // Parked brooms.
        for (int slot = 0; slot < renderState.variants.length; slot++) {
            final BroomVariant variant = renderState.variants[slot];
            if (variant == null) {
                continue;
            }
            final double along = SLOT_OFFSETS[slot];
            // A small fixed offset on the rack's local z axis, shared by every slot.
            final double across = -0.06;
            final double dx;
            final double dz;
            final float yaw;
            // Rotate the local (x, z) slot offset about the block centre to match the facing.
            // Facing east or west, across turns with the rack base, while along keeps slot 0 at
            // the facing's clockwise end, where BroomRackBlock.clickedSlot puts it.
            switch (renderState.facing) {
                case NORTH -> {
                    // (x, z) -> (-x, -z)
                    dx = -along;
                    dz = -across;
                    yaw = 180.0f;
                }
                case EAST -> {
                    // The base turns (x, z) -> (-z, x).
                    dx = -across;
                    dz = -along;
                    yaw = -90.0f;
                }
                case WEST -> {
                    // The base turns (x, z) -> (z, -x).
                    dx = across;
                    dz = along;
                    yaw = 90.0f;
                }
                // SOUTH lands here, and so would UP or DOWN, all with no rotation.
                default -> {
                    dx = along;
                    dz = across;
                    yaw = 0.0f;
                }
            }
            stack.pushPose();
            // 1.29 is the fixed height of every parked broom above the block's base.
            stack.translate(0.5 + dx, 1.29, 0.5 + dz);
            // These yaws equal facing.toYRot() modulo 360 (EAST's -90 is 270), so the brooms line
            // up with the rack base.
            stack.rotate(Axis.YP.rotationDegrees(yaw));
            final BedrockModel model = variant.upgraded()
                    ? this.upgradedBroomModel : this.broomModel;
            model.submitSolid(collector, stack,
                    MagicBrooms.id("textures/entity/" + variant.id() + ".png"),
                    renderState.lightCoords, 0, null);
            stack.popPose();
        }
    }

    public static final class State extends BlockEntityRenderState {
        /**
         * Every entry is overwritten on each extraction; null means an empty slot.
         */
        private final BroomVariant[] variants = new BroomVariant[3];
        private Direction facing = Direction.NORTH;

    }
}
