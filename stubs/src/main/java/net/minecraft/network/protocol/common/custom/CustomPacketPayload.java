/*
 * Plain stand-in for the game's CustomPacketPayload: a payload named by its Type. Not the game's
 * code.
 */
package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.Identifier;

public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    record Type<T extends CustomPacketPayload>(Identifier id) {
    }
}
