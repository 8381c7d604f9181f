/*
 * A client-side particle whose whole look comes from a Style preset. The constructor draws a
 * randomized size, lifetime, spin and sprite from the style and starts the first frame. Each tick
 * then advances the roll, may re-pick the sprite frame, and recomputes colour, alpha and size from
 * the age fraction. Colours are blended between time-keyed stops, and the size ramps toward the
 * style's end scale. Provider pairs one SpriteSet with one Style and creates the instances the
 * particle engine asks for.
 */
package com.ellarel.magicbrooms.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;

public final class MagicParticle extends SingleQuadParticle {

    private final SpriteSet sprites;
    private final Style style;
    /**
     * Fixed at spawn; quadSize is rebuilt from it every tick so that scaling never compounds
     * across ticks.
     */
    private final float baseSize;
    /**
     * Roll added per tick, fixed for the particle's life.
     */
    private final float spin;

    private MagicParticle(
            ClientLevel level,
            double x,
            double y,
            double z,
            double xd,
            double yd,
            double zd,
            SpriteSet sprites,
            Style style) {
        super(level, x, y, z, xd, yd, zd, sprites.first());
        this.sprites = sprites;
        this.style = style;
        // Overwrites whatever velocity the superclass constructor left, so the particle starts
        // with exactly the motion passed in.
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
        this.baseSize = initialSize(style);
        this.quadSize = this.baseSize;
        this.lifetime = initialLifetime(style);
        this.gravity = style.gravity;
        this.friction = style.friction;
        // A zero style spin stays zero; otherwise the sign is random and the magnitude is 0.75 to
        // 1.25 times the style value, e.g. 0.04 gives 0.03 to 0.05 per tick.
        this.spin = style.spin == 0.0F
                ? 0.0F
                : (this.random.nextBoolean() ? 1 : -1) * style.spin * (0.75F + this.random.nextFloat() * 0.5F);
        // Random starting angle in a full turn; oRoll matches it so the first frame does not
        // interpolate from zero.
        this.roll = this.random.nextFloat() * ((float) Math.PI * 2.0F);
        this.oRoll = this.roll;
        // Campfire and enchant keep one random frame for life; every other style starts on the
        // frame for age zero.
        if (usesRandomStaticSprite(style)) {
            this.setSprite(sprites.get(this.random));
        } else {
            this.setSpriteFromAge(sprites);
        }
        if (style == Style.BEDROCK_CAMPFIRE) {
            // Campfire particles get an extra upward kick of 0.045 to 0.07 on top of the given
            // velocity.
            this.yd += 0.045D + this.random.nextDouble() * 0.025D;
        }
        // Sets colour, alpha and size for progress 0 before the first tick, so the first frame
        // already uses the first stop.
        this.applyAppearance(0.0F);
    }

    @Override
    public void tick() {
        super.tick();
        // The previous roll is saved before the increment so rendering can interpolate between
        // ticks.
        this.oRoll = this.roll;
        this.roll += this.spin;
        // Only the animated styles step through frames by age; the rest keep the sprite chosen at
        // spawn.
        if (usesAnimatedSprite(this.style)) {
            this.setSpriteFromAge(this.sprites);
        }
        // Age over lifetime, capped at 1 so the last stop holds once age reaches lifetime;
        // lifetime is always at least 3 here, so the division is safe.
        float progress = Math.min(1.0F, this.age / (float) this.lifetime);
        this.applyAppearance(progress);
    }

    /**
     * Five styles ignore style.size and use fixed ranges; the rest vary by ±12%, e.g. BLOOM 0.18
     * gives 0.1584 to 0.2016.
     */
    private float initialSize(Style style) {
        if (style == Style.BEDROCK_FLAME || style == Style.BEDROCK_ELECTRIC) {
            return 0.10F + this.random.nextFloat() * 0.10F;
        }
        if (style == Style.BEDROCK_ENCHANT) {
            return 0.02F + this.random.nextFloat() * 0.05F;
        }
        if (style == Style.BEDROCK_CRITICAL) {
            return 0.10F + this.random.nextFloat() * 0.05F;
        }
        return style.size * (0.88F + this.random.nextFloat() * 0.24F);
    }

    /**
     * nextInt excludes its bound, so flame lives 12 to 40 ticks and electric 3 to 5. The default
     * adds up to a fifth of the base, never less than a 2 bound: FIRE 12 gives 12 or 13,
     * ICE_UPGRADED 40 gives 40 to 47.
     */
    private int initialLifetime(Style style) {
        if (style == Style.BEDROCK_FLAME) {
            return 12 + this.random.nextInt(29);
        }
        if (style == Style.BEDROCK_ELECTRIC) {
            return 3 + this.random.nextInt(3);
        }
        if (style == Style.BEDROCK_DRAGON) {
            return 20 + this.random.nextInt(11);
        }
        if (style == Style.BEDROCK_SMOKE) {
            return 8 + this.random.nextInt(21);
        }
        if (style == Style.BEDROCK_ENCHANT) {
            return 10 + this.random.nextInt(41);
        }
        return style.lifetime + this.random.nextInt(Math.max(2, style.lifetime / 5));
    }

    private static boolean usesAnimatedSprite(Style style) {
        return style == Style.ICE
                || style == Style.ICE_UPGRADED
                || style == Style.BEDROCK_SNOWFLAKE
                || style == Style.BEDROCK_DRAGON
                || style == Style.BEDROCK_SMOKE
                || style == Style.BEDROCK_CRITICAL;
    }

    private static boolean usesRandomStaticSprite(Style style) {
        return style == Style.BEDROCK_CAMPFIRE || style == Style.BEDROCK_ENCHANT;
    }

    /**
     * Finds the first stop whose time is at or past progress and blends from the stop before it.
     * For white() at progress 0.86, the pair is the 0.72 and 1.0 stops; local is 0.14/0.28 = 0.5,
     * so alpha is 0.45.
     */
    private void applyAppearance(float progress) {
        float[] first = this.style.colors[0];
        float[] second = this.style.colors[this.style.colors.length - 1];
        // If no later stop is found, first and second keep the first and last stops; the clamp on
        // local then pins the result to an end.
        for (int index = 1; index < this.style.colors.length; index++) {
            if (progress <= this.style.colors[index][0]) {
                first = this.style.colors[index - 1];
                second = this.style.colors[index];
                break;
            }
        }
        // The floor avoids dividing by zero when two neighbouring stops share the same time.
        float range = Math.max(0.0001F, second[0] - first[0]);
        float local = Math.max(0.0F, Math.min(1.0F, (progress - first[0]) / range));
        this.setColor(
                lerp(first[1], second[1], local),
                lerp(first[2], second[2], local),
                lerp(first[3], second[3], local));
        this.setAlpha(lerp(first[4], second[4], local));
        // Linear from 1 at spawn to endScale at death: FIRE (0.0) shrinks to nothing, ICE (1.0)
        // keeps its size, and ARC (0.45) ends at 45%.
        float scale = 1.0F + (this.style.endScale - 1.0F) * progress;
        if (this.style == Style.ICE_UPGRADED) {
            // A sine pulse on top of the ramp, peaking at 1.3 times mid-life and back to 1 at
            // birth and death.
            scale = (float) (scale * (1.0D + Math.sin(progress * Math.PI) * 0.3F));
        }
        // The clamp keeps quadSize from going negative.
        this.quadSize = this.baseSize * Math.max(0.0F, scale);
    }

    private static float lerp(float start, float end, float progress) {
        return start + (end - start) * progress;
    }

    @Override
    protected SingleQuadParticle.Layer getLayer() {
        // The translucent layer lets the alpha fades set in applyAppearance blend instead of being
        // cut off.
        return SingleQuadParticle.Layer.TRANSLUCENT;
    }

    /**
     * The constructor takes size, lifetime, gravity, friction, spin, endScale and colour stops, in
     * that order. Gravity and friction are copied straight onto the particle, so a negative
     * gravity makes it rise. Some BEDROCK_ styles ignore size or lifetime in favour of the special
     * ranges above.
     */
    public enum Style {
        BLOOM(0.18F, 22, 0.0F, 0.90F, 0.04F, 0.75F, white()),
        LEAF(0.13F, 30, 0.04F, 0.93F, 0.055F, 0.82F, white()),
        ROOT(0.16F, 25, 0.02F, 0.91F, 0.035F, 0.72F, white()),
        SEED(0.10F, 20, -0.03F, 0.94F, 0.045F, 0.70F, white()),
        WISP(0.16F, 34, -0.04F, 0.96F, 0.03F, 0.52F, white()),
        ARC(0.22F, 16, 0.0F, 0.88F, 0.04F, 0.45F, white()),
        DROP(0.11F, 22, 0.08F, 0.94F, 0.025F, 0.78F, white()),
        FOAM(0.16F, 18, -0.015F, 0.89F, 0.035F, 0.58F, white()),
        RIBBON(0.20F, 24, -0.025F, 0.92F, 0.03F, 0.58F, white()),
        WHORL(0.28F, 28, -0.03F, 0.94F, 0.04F, 0.58F, white()),
        WIND(0.08F, 20, 0.0F, 1.00F, 0.0F, 0.0F, stops(
                stop(0.00F, 0.749F, 0.824F, 0.824F, 1.0F),
                stop(1.00F, 0.749F, 0.824F, 0.824F, 0.0F))),
        WIND_UPGRADED(0.08F, 20, 0.0F, 1.00F, 0.0F, 0.0F, stops(
                stop(0.00F, 0.859F, 0.816F, 0.059F, 1.0F),
                stop(1.00F, 0.859F, 0.816F, 0.059F, 0.0F))),
        FIRE(0.15F, 12, -0.10F, 0.95F, 0.035F, 0.0F, stops(
                stop(0.00F, 1.00F, 0.70F, 0.20F, 1.0F),
                stop(0.50F, 1.00F, 0.45F, 0.10F, 0.8F),
                stop(1.00F, 0.80F, 0.20F, 0.05F, 0.0F))),
        FIRE_UPGRADED(0.18F, 16, -0.15F, 0.94F, 0.045F, 0.30F, stops(
                stop(0.00F, 1.00F, 0.85F, 0.40F, 1.0F),
                stop(0.40F, 1.00F, 0.60F, 0.15F, 0.9F),
                stop(0.80F, 1.00F, 0.35F, 0.05F, 0.5F),
                stop(1.00F, 0.90F, 0.15F, 0.00F, 0.0F))),
        ICE(0.12F, 30, 0.08F, 0.90F, 0.055F, 1.0F, stops(
                stop(0.00F, 0.70F, 0.90F, 1.00F, 0.9F),
                stop(1.00F, 0.70F, 0.90F, 1.00F, 0.0F))),
        ICE_UPGRADED(0.15F, 40, 0.05F, 0.88F, 0.075F, 1.0F, stops(
                stop(0.00F, 0.90F, 0.95F, 1.00F, 1.0F),
                stop(0.50F, 0.70F, 0.90F, 1.00F, 0.9F),
                stop(1.00F, 0.50F, 0.80F, 1.00F, 0.6F))),
        LIGHTNING(0.10F, 6, -0.025F, 0.82F, 0.16F, 0.0F, stops(
                stop(0.00F, 1.00F, 0.85F, 0.95F, 1.0F),
                stop(0.50F, 1.00F, 0.60F, 0.85F, 0.8F),
                stop(1.00F, 0.90F, 0.40F, 0.70F, 0.0F))),
        LIGHTNING_UPGRADED(0.13F, 8, -0.035F, 0.84F, 0.22F, 0.5F, stops(
                stop(0.00F, 1.00F, 0.90F, 1.00F, 1.0F),
                stop(0.30F, 1.00F, 0.70F, 0.92F, 0.95F),
                stop(0.70F, 1.00F, 0.50F, 0.80F, 0.7F),
                stop(1.00F, 0.85F, 0.30F, 0.65F, 0.0F))),
        ENDER(0.22F, 19, -0.02F, 0.97F, 0.025F, 0.35F, stops(
                stop(0.00F, 0.90F, 0.72F, 1.00F, 0.95F),
                stop(0.35F, 0.78F, 0.45F, 1.00F, 0.8F),
                stop(0.75F, 0.55F, 0.18F, 0.85F, 0.45F),
                stop(1.00F, 0.25F, 0.05F, 0.45F, 0.0F))),
        ENDER_UPGRADED(0.28F, 23, -0.025F, 0.97F, 0.03F, 0.40F, stops(
                stop(0.00F, 1.00F, 0.82F, 1.00F, 1.0F),
                stop(0.30F, 0.90F, 0.58F, 1.00F, 0.88F),
                stop(0.72F, 0.68F, 0.24F, 0.95F, 0.55F),
                stop(1.00F, 0.32F, 0.08F, 0.58F, 0.0F))),
        GROVE_TRAIL(0.20F, 21, 0.04F, 0.97F, 0.06F, 0.72F, white()),
        GROVE_TRAIL_UPGRADED(0.24F, 25, 0.035F, 0.97F, 0.07F, 0.68F, white()),
        GROVE_ACCENT(0.15F, 14, -0.025F, 0.97F, 0.035F, 0.50F, white()),
        GROVE_ACCENT_UPGRADED(0.18F, 17, -0.035F, 0.97F, 0.045F, 0.48F, white()),
        TIDE_TRAIL(0.17F, 21, 0.07F, 0.97F, 0.02F, 0.68F, white()),
        TIDE_TRAIL_UPGRADED(0.20F, 25, 0.08F, 0.97F, 0.025F, 0.64F, white()),
        TIDE_ACCENT(0.13F, 14, 0.02F, 0.97F, -0.025F, 0.50F, white()),
        TIDE_ACCENT_UPGRADED(0.16F, 17, 0.025F, 0.97F, -0.035F, 0.48F, white()),
        BEDROCK_FLAME(0.15F, 24, 0.0F, 0.98F, 0.0F, 0.34F, stops(
                stop(0.00F, 1.00F, 1.00F, 1.00F, 1.0F),
                stop(1.00F, 1.00F, 1.00F, 1.00F, 1.0F))),
        BEDROCK_ELECTRIC(0.15F, 4, 0.0F, 0.72F, 0.0F, 0.9F, stops(
                stop(0.00F, 1.00F, 0.90F, 1.00F, 1.0F),
                stop(1.00F, 1.00F, 0.90F, 1.00F, 1.0F))),
        BEDROCK_SNOWFLAKE(0.25F, 10, 0.42F, 0.98F, 0.035F, 0.35F, stops(
                stop(0.00F, 0.875F, 0.898F, 0.929F, 1.0F),
                stop(0.80F, 0.875F, 0.898F, 0.929F, 0.85F),
                stop(1.00F, 0.875F, 0.898F, 0.929F, 0.0F))),
        BEDROCK_DRAGON(0.125F, 25, 0.0F, 0.98F, 0.025F, 1.0F, stops(
                stop(0.00F, 0.82F, 0.0F, 0.91F, 1.0F),
                stop(0.85F, 0.72F, 0.0F, 0.86F, 1.0F),
                stop(1.00F, 0.72F, 0.0F, 0.86F, 0.0F))),
        BEDROCK_SMOKE(0.10F, 18, -0.40F, 0.98F, 0.015F, 1.0F, stops(
                stop(0.00F, 0.34F, 0.34F, 0.34F, 1.0F),
                stop(0.75F, 0.28F, 0.28F, 0.28F, 0.9F),
                stop(1.00F, 0.24F, 0.24F, 0.24F, 0.0F))),
        BEDROCK_CAMPFIRE(0.75F, 100, -0.40F, 0.99F, 0.008F, 0.82F, stops(
                stop(0.00F, 1.00F, 1.00F, 1.00F, 0.92F),
                stop(0.75F, 0.92F, 0.92F, 0.92F, 0.62F),
                stop(1.00F, 0.86F, 0.86F, 0.86F, 0.0F))),
        BEDROCK_ENCHANT(0.05F, 30, 0.08F, 0.96F, 0.012F, 0.55F, stops(
                stop(0.00F, 0.76F, 0.76F, 0.88F, 1.0F),
                stop(0.80F, 0.52F, 0.52F, 0.66F, 0.85F),
                stop(1.00F, 0.42F, 0.42F, 0.56F, 0.0F))),
        BEDROCK_CRITICAL(0.125F, 8, 0.60F, 0.68F, 0.035F, 0.64F, stops(
                stop(0.00F, 0.82F, 0.82F, 0.82F, 1.0F),
                stop(1.00F, 0.78F, 0.50F, 0.30F, 0.0F)));

        final float size;
        final int lifetime;
        final float gravity;
        final float friction;
        final float spin;
        final float endScale;
        /**
         * One row per stop as [time, r, g, b, alpha], with times rising from 0 to 1;
         * applyAppearance relies on that order.
         */
        final float[][] colors;

        Style(float size, int lifetime, float gravity, float friction, float spin, float endScale, float[][] colors) {
            this.size = size;
            this.lifetime = lifetime;
            this.gravity = gravity;
            this.friction = friction;
            this.spin = spin;
            this.endScale = endScale;
            this.colors = colors;
        }

        private static float[] stop(float time, float r, float g, float b, float alpha) {
            return new float[] {time, r, g, b, alpha};
        }

        /**
         * Returns the varargs array itself, so each style's colors is the array built in its
         * constant.
         */
        private static float[][] stops(float[]... values) {
            return values;
        }

        /**
         * Every call builds new arrays; white fades alpha from 1 to 0.9 by 0.72 of life, then to 0
         * at death.
         */
        private static float[][] white() {
            return stops(
                    stop(0.00F, 1.0F, 1.0F, 1.0F, 1.0F),
                    stop(0.72F, 1.0F, 1.0F, 1.0F, 0.9F),
                    stop(1.00F, 1.0F, 1.0F, 1.0F, 0.0F));
        }
    }

    /**
     * One instance is bound per registered type; the passed options and random are unused, and the
     * particle draws its variation from its own random.
     */
    public record Provider(SpriteSet sprites, Style style) implements ParticleProvider<SimpleParticleType> {
        @Override
        public Particle createParticle(
                SimpleParticleType particleOptions,
                ClientLevel level,
                double x,
                double y,
                double z,
                double xd,
                double yd,
                double zd,
                RandomSource random) {
            return new MagicParticle(level, x, y, z, xd, yd, zd, sprites, style);
        }
    }
}
