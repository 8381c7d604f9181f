/*
 * Plain stand-in for Fabric's ParticleProviderRegistry: keeps, per particle type, the factory that
 * makes its provider from the type's sprite set. Not Fabric's code.
 */
package net.fabricmc.fabric.api.client.particle.v1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

public final class ParticleProviderRegistry {
    private static final ParticleProviderRegistry INSTANCE = new ParticleProviderRegistry();
    private final Map<ParticleType<?>, PendingParticleFactory<?>> factories = new LinkedHashMap<>();

    private ParticleProviderRegistry() {
    }

    public static ParticleProviderRegistry getInstance() {
        return INSTANCE;
    }

    public <T extends ParticleOptions> void register(ParticleType<T> type, PendingParticleFactory<T> factory) {
        if (factories.putIfAbsent(type, factory) != null) {
            throw new IllegalStateException("Duplicate particle provider for " + type);
        }
    }

    /** What was registered, in order: the console prints it and ParticleEngine uses it. */
    public static Map<ParticleType<?>, PendingParticleFactory<?>> registered() {
        return Collections.unmodifiableMap(INSTANCE.factories);
    }

    @FunctionalInterface
    public interface PendingParticleFactory<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
