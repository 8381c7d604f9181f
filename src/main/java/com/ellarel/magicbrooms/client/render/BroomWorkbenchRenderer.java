/*
 * Draws a broom workbench block entity as one of four models chosen by its build stage.
 * extractRenderState copies the stage, family, upgraded flag and FACING into a reusable State.
 * submit maps EMPTY, HANDLE and COMPLETE to a model, and the upgraded flag only matters at
 * COMPLETE. The texture comes from the family id alone, so every stage of one family shares a
 * texture. The model is centred and turned to the block's facing.
 */
package com.ellarel.magicbrooms.client.render;

import com.ellarel.magicbrooms.MagicBrooms;
import com.ellarel.magicbrooms.block.BroomWorkbenchBlock;
import com.ellarel.magicbrooms.block.entity.BroomWorkbenchBlockEntity;
import com.ellarel.magicbrooms.client.model.BedrockModel;
import com.ellarel.magicbrooms.content.BroomFamily;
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
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/** Renders the workbench as one of four models chosen from its block-entity state. */
public final class BroomWorkbenchRenderer
        implements BlockEntityRenderer<BroomWorkbenchBlockEntity, BroomWorkbenchRenderer.State> {

    private final BedrockModel emptyModel;
    private final BedrockModel handleModel;
    private final BedrockModel completeModel;
    private final BedrockModel upgradedModel;

    public BroomWorkbenchRenderer(final BlockEntityRendererProvider.Context ctx) {
        // Models come from the client's resource manager and are loaded once per renderer.
        final ResourceManager resources = Minecraft.getInstance().getResourceManager();
        this.emptyModel = BedrockModel.load(resources,
                MagicBrooms.id("geo/workbench_empty.geo.json"));
        this.handleModel = BedrockModel.load(resources,
                MagicBrooms.id("geo/workbench_handle.geo.json"));
        this.completeModel = BedrockModel.load(resources,
                MagicBrooms.id("geo/workbench_complete.geo.json"));
        this.upgradedModel = BedrockModel.load(resources,
                MagicBrooms.id("geo/workbench_upgraded.geo.json"));
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(final BroomWorkbenchBlockEntity blockEntity, final State renderState,
            final float partialTicks, final Vec3 cameraPos, final ModelFeatureRenderer.@Nullable CrumblingOverlay crumblingOverlay) {
        BlockEntityRenderer.super.extractRenderState(blockEntity, renderState, partialTicks, cameraPos, crumblingOverlay);
        renderState.stage = blockEntity.stage();
        renderState.family = blockEntity.family();
        // Copied at every stage, though submit reads it only for COMPLETE.
        renderState.upgraded = blockEntity.upgraded();
        renderState.facing = blockEntity.getBlockState().getValue(BroomWorkbenchBlock.FACING);
    }

    @Override
    public void submit(final State renderState, final PoseStack pose,
            final SubmitNodeCollector collector, final CameraRenderState camera) {
        // A switch expression over the enum must cover every Stage, so adding a stage without a
        // case here will not compile.
        final BedrockModel model = switch (renderState.stage) {
            case EMPTY -> this.emptyModel;
            case HANDLE -> this.handleModel;
            case COMPLETE -> renderState.upgraded ? this.upgradedModel : this.completeModel;
        };
        pose.pushPose();
        // Centring first makes the rotation pivot about the block's middle; facing EAST, for
        // example, turns it by toYRot() = 270.
        pose.translate(0.5f, 0.0f, 0.5f);
        pose.rotate(Axis.YP.rotationDegrees(renderState.facing.toYRot()));
        // Texture path is textures/block/workbench/<family id>.png.
        model.submitSolid(collector, pose,
                MagicBrooms.id("textures/block/workbench/" + renderState.family.id() + ".png"),
                renderState.lightCoords, 0, renderState.breakProgress);
        pose.popPose();
    }

    public static final class State extends BlockEntityRenderState {
        /**
         * Stage, family and facing keep these defaults only until the first extraction.
         */
        private BroomWorkbenchBlockEntity.Stage stage = BroomWorkbenchBlockEntity.Stage.EMPTY;
        private BroomFamily family = BroomFamily.MAGIC;
        private boolean upgraded;
        private Direction facing = Direction.NORTH;

    }
}
