/*
 * Registers the flight input payload for client-to-server play traffic, plus a receiver that
 * passes the steering values on to the broom the sender rides.
 */
package com.ellarel.magicbrooms.network;

import com.ellarel.magicbrooms.entity.BroomEntity;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.world.entity.Entity;

public final class ModNetworking {
    public static void initialize() {
        PayloadTypeRegistry.serverboundPlay().register(FlightInputPayload.TYPE, FlightInputPayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(FlightInputPayload.TYPE, (payload, context) -> context.server().execute(() -> {
            // Input is only applied to the broom the sender is currently riding.
            Entity vehicle = context.player().getVehicle();
            // Comparing the ids also drops input that names any entity other than the current
            // vehicle, such as a broom the player has just left.
            if (vehicle instanceof BroomEntity broom && broom.getId() == payload.entityId()) {
                broom.setFlightInput(payload.forward(), payload.strafe(), payload.ascend(), payload.descend());
            }
        }));
    }
}
