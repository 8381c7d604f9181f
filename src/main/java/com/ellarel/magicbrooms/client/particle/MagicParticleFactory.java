/*
 * Connects MagicParticleStyle to the client's particle engine. stitch runs during atlas building
 * and registers each distinct sprite used by any style. spawn turns one ParticleMessage into a
 * burst of MagicParticle instances scattered around the message position, using the style that
 * of() picks for the message's type.
 */
package com.ellarel.magicbrooms.client.particle;

import com.ellarel.magicbrooms.network.ParticleMessage;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.util.ResourceLocation;

/**
 * Turns inbound {@link ParticleMessage}s into client particles.
 */
public final class MagicParticleFactory {

    private MagicParticleFactory() {
    }

    /** Registers every style's frame sprites into the particle atlas. */
    public static void stitch(TextureMap map) {
        // Styles share sprites, so the set stops a location from being added twice. For example,
        // WIND_TRAIL and WIND_TRAIL_UPGRADED both list particle/trail/wind, and the two ICE trails
        // list the same ice_0 to ice_7.
        Set<ResourceLocation> registered = new HashSet<>();
        for (MagicParticleStyle style : MagicParticleStyle.values()) {
            for (ResourceLocation texture : style.textures()) {
                if (registered.add(texture)) {
                    map.func_174942_a(texture);
                }
            }
        }
    }

    /** Spawns the burst described by a message around its position. */
    public static void spawn(ParticleMessage message) {
        Minecraft mc = Minecraft.func_71410_x();
        WorldClient world = mc.field_71441_e;
        // A message that arrives while no client world is loaded spawns nothing.
        if (world == null) {
            return;
        }
        MagicParticleStyle style = MagicParticleStyle.of(message.type());
        Random random = world.field_73012_v;
        // A count of zero or below still gives one particle: count -3 spawns 1, and count 5 spawns
        // 5.
        int count = Math.max(1, message.count());
        for (int i = 0; i < count; i++) {
            // Each position offset and velocity component is an independent Gaussian sample scaled
            // per axis. A spread of 0 on an axis puts every particle exactly on the message
            // coordinate, and a speed of 0 spawns them all with zero velocity.
            double x = message.x() + random.nextGaussian() * message.spreadX();
            double y = message.y() + random.nextGaussian() * message.spreadY();
            double z = message.z() + random.nextGaussian() * message.spreadZ();
            double vx = random.nextGaussian() * message.speed();
            double vy = random.nextGaussian() * message.speed();
            double vz = random.nextGaussian() * message.speed();
            mc.field_71452_i.func_78873_a(new MagicParticle(world, x, y, z, vx, vy, vz, style));
        }
    }
}
