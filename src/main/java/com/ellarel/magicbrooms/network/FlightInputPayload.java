/*
 * Carries one update of broom steering from client to server: the broom's entity id, forward and
 * strafe amounts, and ascend and descend flags. The codec writes and reads the fields in the
 * listed order, which must match the record's component order used by the constructor reference.
 */
package com.ellarel.magicbrooms.network;

import com.ellarel.magicbrooms.MagicBrooms;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record FlightInputPayload(
        int entityId,
        float forward,
        float strafe,
        boolean ascend,
        boolean descend
) implements CustomPacketPayload {
    /**
     * The identifier under which ModNetworking registers both this payload's codec and its
     * receiver.
     */
    public static final Type<FlightInputPayload> TYPE = new Type<>(MagicBrooms.id("flight_input"));
    public static final StreamCodec<RegistryFriendlyByteBuf, FlightInputPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, FlightInputPayload::entityId,
            ByteBufCodecs.FLOAT, FlightInputPayload::forward,
            ByteBufCodecs.FLOAT, FlightInputPayload::strafe,
            ByteBufCodecs.BOOL, FlightInputPayload::ascend,
            ByteBufCodecs.BOOL, FlightInputPayload::descend,
            FlightInputPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
