/*
 * Rolls the first-person camera while the camera entity rides a broom. The hook runs at the end of
 * GameRenderer.bobHurt, scales the broom's bank for the current partial tick and rotates the pose
 * stack around the Z axis by that amount. It does nothing in third person or when the camera
 * entity is not on a broom.
 */
package com.ellarel.magicbrooms.client.mixin;

import com.ellarel.magicbrooms.entity.BroomEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GameRenderer.class)
abstract class GameRendererMixin {
	/**
	 * Only part of the broom's bank reaches the camera: a bank of 20 degrees rolls the view by 11
	 * degrees.
	 */
	private static final float CAMERA_BANK_FACTOR = 0.55F;

	@Shadow
	@Final
	private Minecraft minecraft;

	@Inject(method = "bobHurt(Lnet/minecraft/client/renderer/state/level/CameraRenderState;Lcom/mojang/blaze3d/vertex/PoseStack;)V", at = @At("TAIL"))
	private void brooms$applyCameraBank(CameraRenderState renderState, PoseStack poseStack, CallbackInfo callback) {
		if (!this.minecraft.options.getCameraType().isFirstPerson()) {
			return;
		}
		Entity cameraEntity = this.minecraft.getCameraEntity();
		if (cameraEntity == null || !(cameraEntity.getVehicle() instanceof BroomEntity broom)) {
			return;
		}
		// The fraction of the current tick is passed to visualBank, so the roll is computed for
		// this frame and not only at tick boundaries.
		float partialTick = this.minecraft.getDeltaTracker().getGameTimeDeltaPartialTick(false);
		float cameraBank = broom.visualBank(partialTick) * CAMERA_BANK_FACTOR;
		// Near-zero rolls are skipped: a bank of 0.015 scales to 0.00825, which is below the
		// threshold, so no rotation is pushed.
		if (Math.abs(cameraBank) > 0.01F) {
			poseStack.rotate(Axis.ZP.rotationDegrees(cameraBank));
		}
	}
}
