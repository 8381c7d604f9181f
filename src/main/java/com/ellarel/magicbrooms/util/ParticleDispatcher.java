/*
 * Sends particle effects from the server. The Vec3d overload unpacks the position and reuses one
 * spread on all three axes. The full overload packs everything into a ParticleMessage and posts it
 * on the mod channel to clients near the point.
 */
package com.ellarel.magicbrooms.util;

import com.ellarel.magicbrooms.content.MagicParticleType;
import com.ellarel.magicbrooms.network.ModNetworking;
import com.ellarel.magicbrooms.network.ParticleMessage;

import net.minecraft.util.math.Vec3d;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.network.NetworkRegistry;

/** Server-side particle sending.
    Builds a ParticleMessage and sends it to all clients within 128 blocks of the source. */
public final class ParticleDispatcher {
    private ParticleDispatcher() {}

    /**
     * For example, a spread of 0.2 becomes sx, sy and sz of 0.2 each, and speed passes through
     * unchanged.
     */
    public static void send(WorldServer world, MagicParticleType type, Vec3d position, int count,
                            double spread, double speed) {
        send(world, type,
             position.field_72450_a, position.field_72448_b, position.field_72449_c, count,
             spread, spread, spread, speed);
    }

    public static void send(WorldServer world, MagicParticleType type,
                            double x, double y, double z, int count,
                            double sx, double sy, double sz, double speed) {
        ParticleMessage msg = new ParticleMessage(type, x, y, z, count, sx, sy, sz, speed);
        // The target point takes the world's dimension and the particle coordinates with a
        // 128-block radius, so the area is centred on each effect rather than on a block.
        ModNetworking.CHANNEL.sendToAllAround(
            msg,
            new NetworkRegistry.TargetPoint(world.field_73011_w.getDimension(), x, y, z, 128.0));
    }
}
