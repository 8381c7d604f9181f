/*
 * Plain stand-in for Fabric API's ClientPlayNetworking: sends a payload to the server, encoded and
 * decoded through its registered codec on the way. Not Fabric's code.
 */
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {
    }

    /** True while in a world whose server has a codec and a receiver for the type. */
    public static boolean canSend(CustomPacketPayload.Type<?> type) {
        return Minecraft.getInstance().player != null
                && PayloadTypeRegistry.serverboundPlay().registered().containsKey(type)
                && ServerPlayNetworking.receivers().containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void send(T payload) {
        CustomPacketPayload.Type<T> type = (CustomPacketPayload.Type<T>) payload.type();
        StreamCodec<? super RegistryFriendlyByteBuf, T> codec = PayloadTypeRegistry.serverboundPlay().codec(type);
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        codec.encode(buffer, payload);
        T decoded = codec.decode(buffer);
        ServerPlayNetworking.receive(decoded, Minecraft.getInstance().player.serverPlayer());
    }
}
