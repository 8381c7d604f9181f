/*
 * Writes and reads the rider bank AvatarRenderStateMixin adds: the avatar's render state takes its
 * broom's visualBank when extracted, and the avatar's pose rolls by it.
 */
package com.ellarel.magicbrooms.client.mixin;

import com.ellarel.magicbrooms.client.BroomRenderEffects;
import com.ellarel.magicbrooms.client.renderstate.BroomRiderRenderState;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.Avatar;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The class is a Mixin, so its injections are merged into AvatarRenderer and run inside the
 * renderer's own calls.
 */
@Mixin(AvatarRenderer.class)
abstract class AvatarRendererMixin {
	/**
	 * At TAIL the vanilla extraction has already filled the state, so the bank written here is not
	 * overwritten in the same frame.
	 */
	@Inject(method = "extractRenderState(Lnet/minecraft/world/entity/Avatar;Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;F)V", at = @At("TAIL"))
	private void brooms$extractRiderBank(Avatar avatar, AvatarRenderState state, float partialTick, CallbackInfo callback) {
		// The cast holds only because AvatarRenderStateMixin makes AvatarRenderState a
		// BroomRiderRenderState; without that mixin it throws.
		BroomRenderEffects.extractRiderBank(avatar, (BroomRiderRenderState) state, partialTick);
	}

	/**
	 * The roll goes onto poseStack after the vanilla body turn.
	 */
	@Inject(method = "setupRotations(Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;Lcom/mojang/blaze3d/vertex/PoseStack;FF)V", at = @At("TAIL"))
	private void brooms$rollRider(AvatarRenderState state, PoseStack poseStack, float bodyRot, float scale, CallbackInfo callback) {
		BroomRenderEffects.rollRider((BroomRiderRenderState) state, poseStack);
	}
}
