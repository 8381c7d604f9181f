package com.ellarel.magicbrooms.client;

import com.ellarel.magicbrooms.client.renderstate.BroomRiderRenderState;
import com.ellarel.magicbrooms.entity.BroomEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.world.entity.Entity;

/**
 * Utility holder with no state; the private constructor rules out instances. AvatarRendererMixin
 * calls it to give a rider's render state the broom's bank and to roll the rider's pose by it.
 */
public final class BroomRenderEffects {
    private BroomRenderEffects() {
    }

    /** The ridden broom's bank for this frame, or 0 when the rider is not on a broom. */
    public static void extractRiderBank(Entity rider, BroomRiderRenderState state, float partialTick) {
        state.brooms$setRiderBank(rider.getVehicle() instanceof BroomEntity broom ? broom.visualBank(partialTick) : 0.0F);
    }

    /** Rolls the rider about Z by the bank, as the broom itself is rolled. */
    public static void rollRider(BroomRiderRenderState state, PoseStack poseStack) {
        if (state.brooms$getRiderBank() != 0.0F) {
            poseStack.rotate(Axis.ZP.rotationDegrees(state.brooms$getRiderBank()));
        }
    }
}
