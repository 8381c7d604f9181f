/*
 * Adds a float field for the rider's bank angle to every AvatarRenderState and exposes it through
 * BroomRiderRenderState, so rendering code can cast a state to that interface to write or read the
 * bank.
 */
package com.ellarel.magicbrooms.client.mixin;

import com.ellarel.magicbrooms.client.renderstate.BroomRiderRenderState;

import net.minecraft.client.renderer.entity.state.AvatarRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(AvatarRenderState.class)
abstract class AvatarRenderStateMixin implements BroomRiderRenderState {
	@Unique
	private float brooms$riderBank;

	@Override
	public float brooms$getRiderBank() {
		return this.brooms$riderBank;
	}

	@Override
	public void brooms$setRiderBank(float bank) {
		this.brooms$riderBank = bank;
	}
}
