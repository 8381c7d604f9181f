/*
 * Carries one snapshot of a rider's movement input as a Forge network message. The caller builds
 * it with the broom's entity id and sends it, toBytes and fromBytes move the five fields through
 * the buffer, and Handler hands the values to BroomEntity.setFlightInput on the receiving side.
 * The handler applies them only while the sending player is still riding that exact broom.
 */
package com.ellarel.magicbrooms.network;

import com.ellarel.magicbrooms.entity.BroomEntity;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Flight controls sent by the riding client; applied on the server thread to the
 * broom the player is riding.
 */
public final class FlightInputMessage implements IMessage {
    /**
     * The broom's entity id, checked against the player's current mount so input aimed at a
     * different or former broom is dropped.
     */
    private int entityId;
    private float forward;
    private float strafe;
    private boolean ascend;
    private boolean descend;

    public FlightInputMessage() {
        // Required by the Forge networking registry.
    }

    public FlightInputMessage(final int entityId, final float forward, final float strafe,
                              final boolean ascend, final boolean descend) {
        this.entityId = entityId;
        this.forward = forward;
        this.strafe = strafe;
        this.ascend = ascend;
        this.descend = descend;
    }

    @Override
    public void fromBytes(final ByteBuf buffer) {
        // Reads must mirror toBytes field for field: int, float, float, boolean, boolean, 14 bytes
        // in all. A change in order or type on one side alone shifts every later value.
        this.entityId = buffer.readInt();
        this.forward = buffer.readFloat();
        this.strafe = buffer.readFloat();
        this.ascend = buffer.readBoolean();
        this.descend = buffer.readBoolean();
    }

    @Override
    public void toBytes(final ByteBuf buffer) {
        buffer.writeInt(this.entityId);
        buffer.writeFloat(this.forward);
        buffer.writeFloat(this.strafe);
        buffer.writeBoolean(this.ascend);
        buffer.writeBoolean(this.descend);
    }

    public static final class Handler implements IMessageHandler<FlightInputMessage, IMessage> {
        @Override
        public IMessage onMessage(final FlightInputMessage message, final MessageContext context) {
            // The sending player comes from the server-side handler, so this message is only
            // handled when a client sends it to the server.
            final EntityPlayerMP player = context.getServerHandler().field_147369_b;
            // The work is put in a lambda and passed to func_152344_a on the player's world, not
            // done inside the network callback. Both the riding lookup and the id comparison
            // happen when that lambda runs.
            player.func_71121_q().func_152344_a(() -> {
                final Entity riding = player.func_184187_bx();
                // If the player has dismounted, switched mounts, or the id is stale, nothing
                // happens and no error is reported.
                if (riding instanceof BroomEntity && riding.func_145782_y() == message.entityId) {
                    ((BroomEntity) riding).setFlightInput(
                        message.forward, message.strafe, message.ascend, message.descend);
                }
            });
            // Returning null sends no reply message.
            return null;
        }
    }
}
