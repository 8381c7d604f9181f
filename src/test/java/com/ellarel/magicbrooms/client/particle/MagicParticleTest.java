/*
 * Job 10: each of the 36 particle types is made by its registered provider into a MagicParticle
 * with its sprites and expires; then MagicParticle's colour stops and size ramp.
 */
package com.ellarel.magicbrooms.client.particle;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellarel.magicbrooms.MagicBrooms;
import com.ellarel.magicbrooms.TestWorld;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;

import org.junit.jupiter.api.Test;

/**
 * The first test builds one particle per registered type through the client's particle engine and
 * ticks them until all expire. The second makes single particles through a Provider and sets age
 * and lifetime by hand, to read colour, alpha and size at chosen points of the life.
 */
class MagicParticleTest {
    private static final TextureAtlasSprite SPRITE = new TextureAtlasSprite(MagicBrooms.id("test"));
    /**
     * Every lookup gives the same sprite, so the choice of sprite cannot affect the colour and
     * size checks.
     */
    private static final SpriteSet SPRITES = new SpriteSet() {
        public TextureAtlasSprite get(int age, int lifetime) {
            return SPRITE;
        }

        public TextureAtlasSprite get(RandomSource random) {
            return SPRITE;
        }

        public TextureAtlasSprite first() {
            return SPRITE;
        }
    };

    @Test
    void everyTypeIsMadeByItsProviderAndExpires() {
        // Made only for its side effect of loading the mod, which registers the providers.
        new TestWorld();
        ParticleEngine engine = Minecraft.getInstance().particleEngine;
        List<Particle> made = new ArrayList<>();
        ParticleProviderRegistry.registered().keySet().forEach(type -> made.add(engine.createParticle((ParticleOptions) type, 0, 1, 0, 0, 0, 0)));
        assertEquals(36, made.size());
        assertTrue(made.stream().allMatch(particle -> particle instanceof MagicParticle), made::toString);
        // The registry keeps insertion order, so the first particle is of the first registered
        // type.
        assertEquals(MagicBrooms.id("grove_bloom"), ((MagicParticle) made.get(0)).sprite.name());
        List<String> report = new ArrayList<>();
        engine.tick();
        engine.report(report::add);
        assertEquals(36, report.size(), report::toString);
        // 130 ticks outlast every lifetime here, so the engine then reports none left.
        for (int tick = 0; tick < 130; tick++) {
            engine.tick();
        }
        assertTrue(made.stream().noneMatch(Particle::isAlive));
        report.clear();
        engine.report(report::add);
        assertEquals(List.of("particles: none"), report);
    }

    private static MagicParticle make(MagicParticle.Style style) {
        return (MagicParticle) new MagicParticle.Provider(SPRITES, style).createParticle(null, null, 0, 0, 0, 0, 0, 0, null);
    }

    /** Ticks the particle to percent of a 100-tick life. */
    private static void at(MagicParticle particle, int percent) {
        particle.lifetime = 100;
        // Age is set one short because tick moves it on by one, so at(p, 50) reads the state at
        // age 50 of 100.
        particle.age = percent - 1;
        particle.tick();
    }

    private static void look(MagicParticle p, float r, float g, float b, float alpha, float size) {
        assertArrayEquals(new float[] {r, g, b, alpha, size}, new float[] {p.rCol, p.gCol, p.bCol, p.alpha, p.quadSize}, 1e-5F);
    }

    @Test
    void colourBlendsBetweenStopsAndSizeRampsToTheEndScale() {
        MagicParticle fire = make(MagicParticle.Style.FIRE);
        float size = fire.quadSize;
        look(fire, 1.0F, 0.7F, 0.2F, 1.0F, size);
        at(fire, 50);
        look(fire, 1.0F, 0.45F, 0.1F, 0.8F, size * 0.5F);
        at(fire, 75);
        // Between the 50% stop (1, 0.45, 0.1) and the end stop (0.8, 0.2, 0.05) the colour blends
        // linearly, so 75% is the midpoint (0.9, 0.325, 0.075). Alpha falls from 0.8 to 0 the same
        // way, and fire's size scales as 1 - t.
        look(fire, 0.9F, 0.325F, 0.075F, 0.4F, size * 0.25F);
        at(fire, 100);
        look(fire, 0.8F, 0.2F, 0.05F, 0.0F, 0.0F);
        MagicParticle bloom = make(MagicParticle.Style.BLOOM);
        size = bloom.quadSize;
        at(bloom, 86);
        assertEquals(0.45F, bloom.alpha, 1e-5F);
        // Bloom's size ends at 0.75 of its start, so at 86% it is 1 - 0.25 × 0.86 = 0.785 of the
        // start.
        assertEquals(size * (1.0F - 0.25F * 0.86F), bloom.quadSize, 1e-5F);
        MagicParticle ice = make(MagicParticle.Style.ICE_UPGRADED);
        size = ice.quadSize;
        at(ice, 50);
        assertEquals(size * 1.3F, ice.quadSize, 1e-5F);
    }
}
