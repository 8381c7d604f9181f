/*
 * Plain stand-in for the game's ParticleEngine: makes particles through the registered providers,
 * each given the sprite set listed in assets/<ns>/particles/<name>.json (built once per type, every
 * sprite checked at assets/<ns>/textures/particle/<path>.png), keeps them, ticks them and drops
 * expired ones. Nothing is drawn; report prints the live ones. Not the game's code.
 */
package net.minecraft.client.particle;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.RandomSource;

/**
 * Keeps live particles in lists by type and builds each type's provider when that type is first
 * made. The game fills its sprite sets when resources reload; this stub fills them only on first
 * use.
 */
public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final Map<ParticleType<?>, List<Particle>> particles = new LinkedHashMap<>();
    private final RandomSource random = RandomSource.create();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd,
            double zd) {
        ParticleType<?> type = options.getType();
        ParticleProvider provider = providers.computeIfAbsent(type, key -> {
            ParticleProviderRegistry.PendingParticleFactory<?> factory = ParticleProviderRegistry.registered().get(key);
            if (factory == null) {
                // This stub throws when a type has no provider; the game's engine returns null
                // instead.
                throw new IllegalStateException("No particle provider registered for " + key);
            }
            return factory.create(loadSprites(BuiltInRegistries.PARTICLE_TYPE.getKey(key)));
        });
        Particle particle = provider.createParticle(options, Minecraft.getInstance().level, x, y, z, xd, yd, zd, random);
        if (particle != null) {
            // The particle joins its list at once, where the game queues it until the next tick,
            // and no per-group cap applies here.
            particles.computeIfAbsent(type, key -> new ArrayList<>()).add(particle);
        }
        return particle;
    }

    private static SpriteSet loadSprites(Identifier type) {
        ResourceManager resources = Minecraft.getInstance().getResourceManager();
        Identifier file = Identifier.fromNamespaceAndPath(type.getNamespace(), "particles/" + type.getPath() + ".json");
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        try (Reader reader = resources.openAsReader(file)) {
            for (JsonElement element : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("textures")) {
                Identifier sprite = Identifier.parse(element.getAsString());
                resources.open(Identifier.fromNamespaceAndPath(sprite.getNamespace(),
                        "textures/particle/" + sprite.getPath() + ".png")).close();
                sprites.add(new TextureAtlasSprite(sprite));
            }
        } catch (Exception exception) {
            throw new IllegalStateException("Unable to load particle sprites " + file + ": " + exception, exception);
        }
        if (sprites.isEmpty()) {
            throw new IllegalStateException("No sprites in " + file);
        }
        return new SpriteSet() {
            @Override
            public TextureAtlasSprite get(int age, int lifetime) {
                // Age is clamped to the lifetime and a lifetime of 0 is treated as 1, so this
                // never divides by zero or runs past the list as the game's set can; with 4
                // sprites, lifetime 10 and age 5, it picks 5 * 3 / 10 = 1.
                return sprites.get(Math.min(age, lifetime) * (sprites.size() - 1) / Math.max(1, lifetime));
            }

            @Override
            public TextureAtlasSprite get(RandomSource source) {
                return sprites.get(source.nextInt(sprites.size()));
            }

            @Override
            public TextureAtlasSprite first() {
                return sprites.get(0);
            }
        };
    }

    public void tick() {
        for (List<Particle> list : particles.values()) {
            list.forEach(Particle::tick);
            list.removeIf(particle -> !particle.isAlive());
        }
        particles.values().removeIf(List::isEmpty);
    }

    /** Prints the live particles: a count per type and the state of the first of each. */
    public void report(Consumer<String> out) {
        if (particles.isEmpty()) {
            out.accept("particles: none");
        }
        particles.forEach((type, list) -> out.accept("particles " + type + " x" + list.size() + ": " + list.get(0)));
    }
}
