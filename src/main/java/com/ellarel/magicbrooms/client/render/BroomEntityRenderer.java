/*
 * Draws a flying broom entity in two phases. extractRenderState copies the variant and the
 * partial-tick-interpolated yaw, pitch and bank into a reusable State. submit then reads only that
 * State to turn the pose and pick one of two models loaded once in the constructor. The variant's
 * upgraded flag selects the model, and its id names the texture.
 */
package com.ellarel.magicbrooms.client.render;

import com.ellarel.magicbrooms.MagicBrooms;
import com.ellarel.magicbrooms.client.model.BedrockModel;
import com.ellarel.magicbrooms.content.BroomVariant;
import com.ellarel.magicbrooms.entity.BroomEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

/**
 * Renders a {@link BroomEntity} with its variant's model and texture, rotated by its yaw, pitch
 * and bank.
 */
public final class BroomEntityRenderer extends EntityRenderer<BroomEntity, BroomEntityRenderer.State> {

    /**
     * Both models are loaded once per renderer and shared by every broom, which picks between them
     * per frame.
     */
    private final BedrockModel broomModel;
    private final BedrockModel upgradedModel;

    public BroomEntityRenderer(final EntityRendererProvider.Context ctx) {
        super(ctx);
        this.broomModel = BedrockModel.load(ctx.getResourceManager(),
                MagicBrooms.id("geo/broom.geo.json"));
        this.upgradedModel = BedrockModel.load(ctx.getResourceManager(),
                MagicBrooms.id("geo/broom_upgraded.geo.json"));
        this.shadowRadius = 0.35f;
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(final BroomEntity entity, final State renderState,
            final float partialTicks) {
        super.extractRenderState(entity, renderState, partialTicks);
        renderState.variant = entity.variant();
        // rotLerp takes the shorter way round the circle: from 170 to -170 at partialTicks 0.5 the
        // wrapped difference is 20, giving 180 rather than 0.
        renderState.yRot = Mth.rotLerp(partialTicks, entity.yRotO, entity.getYRot());
        // Pitch uses plain lerp with no wrapping.
        renderState.xRot = Mth.lerp(partialTicks, entity.xRotO, entity.getXRot());
        renderState.bank = entity.visualBank(partialTicks);
    }

    @Override
    public void submit(final State renderState, final PoseStack stack,
            final SubmitNodeCollector collector, final CameraRenderState camera) {
        if (!renderState.isInvisible) {
            stack.pushPose();
            // Yaw is applied first, then pitch, then roll, so pitch and bank act about the broom's
            // already-turned axes; changing the order changes the pose.
            stack.rotate(Axis.YP.rotationDegrees(180.0f - renderState.yRot));
            stack.rotate(Axis.XP.rotationDegrees(renderState.xRot));
            // Interpolated roll.
            stack.rotate(Axis.ZP.rotationDegrees(renderState.bank));
            final BedrockModel model = renderState.variant.upgraded()
                    ? this.upgradedModel : this.broomModel;
            // The texture path is rebuilt every frame as textures/entity/<variant id>.png.
            final Identifier texture = MagicBrooms.id("textures/entity/" + renderState.variant.id() + ".png");
            model.submitSolid(collector, stack, texture, renderState.lightCoords,
                    renderState.outlineColor, null);
            stack.popPose();
        }
        // This call sits outside the visibility check, so the base renderer's own output is still
        // submitted for invisible brooms.
        super.submit(renderState, stack, collector, camera);
    }

    public static final class State extends EntityRenderState {
        /**
         * MAGIC is only a default until the first extraction overwrites it.
         */
        private BroomVariant variant = BroomVariant.MAGIC;
        private float yRot;
        private float xRot;
        /** Interpolated flight roll in degrees. */
        private float bank;

    }
}
