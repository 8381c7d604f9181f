/*
 * Job 11: the rider's render state takes the ridden broom's bank and the rider's pose rolls by
 * it (BroomRenderEffects, called by AvatarRendererMixin); the first-person camera rolls by 0.55 of
 * it (GameRendererMixin), and not in third person.
 */
package com.ellarel.magicbrooms.client.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellarel.magicbrooms.TestWorld;
import com.ellarel.magicbrooms.client.BroomRenderEffects;
import com.ellarel.magicbrooms.client.renderstate.BroomRiderRenderState;
import com.ellarel.magicbrooms.entity.BroomEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The test steers a ridden magic broom for six ticks so that it banks, then checks the render
 * effects directly. It then calls the mixin's private injected method by reflection on a bare
 * instance, since no game renderer applies it here. A dismount at the end shows the bank falls
 * back to zero.
 */
class RiderBankTest {
    /** What AvatarRenderStateMixin makes of the state once applied. */
    static final class RiderState extends AvatarRenderState implements BroomRiderRenderState {
        float bank;

        public float brooms$getRiderBank() {
            return bank;
        }

        public void brooms$setRiderBank(float bank) {
            this.bank = bank;
        }
    }

    /**
     * An empty subclass, there only so the test has an instance on which to call
     * GameRendererMixin's method by reflection.
     */
    static final class Camera extends GameRendererMixin {
    }

    /**
     * True only when the top matrix is a pure Z rotation by the given degrees, within 1e-5, so any
     * translation or other turn fails; 0 degrees means the identity.
     */
    private static boolean rolled(PoseStack pose, float degrees) {
        return pose.last().pose().equals(new Matrix4f().rotateZ((float) Math.toRadians(degrees)), 1e-5F);
    }

    @Test
    void theRiderAndTheFirstPersonCameraRollByTheBroomsBank() throws Exception {
        TestWorld world = new TestWorld();
        BroomEntity broom = world.ride("broom_magic");
        world.run("keys 1 1 false false", "tick 6");
        float bank = broom.visualBank(0.5F);
        assertNotEquals(0.0F, bank);
        RiderState state = new RiderState();
        BroomRenderEffects.extractRiderBank(world.console.player(), state, 0.5F);
        assertEquals(bank, state.bank);
        PoseStack pose = new PoseStack();
        BroomRenderEffects.rollRider(state, pose);
        assertTrue(rolled(pose, bank));

        Minecraft minecraft = Minecraft.getInstance();
        Camera camera = new Camera();
        // Nothing sets the mixin's minecraft field here, so it is filled by reflection before the
        // injected method reads it.
        Field field = GameRendererMixin.class.getDeclaredField("minecraft");
        field.setAccessible(true);
        field.set(camera, minecraft);
        Method bobHurt = GameRendererMixin.class.getDeclaredMethod("brooms$applyCameraBank", CameraRenderState.class,
                PoseStack.class, CallbackInfo.class);
        bobHurt.setAccessible(true);
        PoseStack view = new PoseStack();
        bobHurt.invoke(camera, new CameraRenderState(), view, new CallbackInfo("bobHurt", false));
        // The camera uses the client's own partial tick, not 0.5, so the expected roll is computed
        // with that same tick and scaled by 0.55.
        assertTrue(rolled(view, broom.visualBank(minecraft.getDeltaTracker().getGameTimeDeltaPartialTick(false)) * 0.55F));
        minecraft.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        PoseStack third = new PoseStack();
        bobHurt.invoke(camera, new CameraRenderState(), third, new CallbackInfo("bobHurt", false));
        assertTrue(rolled(third, 0.0F));

        world.run("dismount");
        // Reusing the state that still holds the old bank shows that extraction writes 0 when not
        // riding, rather than leaving the stale value.
        BroomRenderEffects.extractRiderBank(world.console.player(), state, 0.5F);
        assertEquals(0.0F, state.bank);
    }
}
