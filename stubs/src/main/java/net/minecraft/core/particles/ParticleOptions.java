/*
 * Plain stand-in for the game's ParticleOptions. Not the game's code.
 */
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
