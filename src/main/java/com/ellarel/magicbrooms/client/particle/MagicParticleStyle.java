/*
 * Lists every broom particle style as an enum constant holding its sprite path, size, lifetime,
 * gravity, friction, spin, end scale, color gradient and frame count. of() resolves the particle
 * type carried by a message to its style by ordinal. The frame count picks one of three sprite
 * layouts: a single sprite, numbered frames suffixed 0 up to frameCount minus one, or the fixed
 * enchant rune set. MagicParticleFactory.stitch walks textures() of every constant to register the
 * sprites, and spawn uses of() to choose the style. animated() and randomStatic() name two groups
 * of multi-sprite styles explicitly, constant by constant.
 */
package com.ellarel.magicbrooms.client.particle;

import com.ellarel.magicbrooms.MagicBrooms;
import com.ellarel.magicbrooms.content.MagicParticleType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.ResourceLocation;

/**
 * Every particle style a magic broom can emit. The order matches
 * {@link MagicParticleType}, since {@link #of} maps by ordinal.
 *
 * <p>Each style owns: a texture base path (single sprite, or a frame prefix for animation),
 * size, lifetime, gravity/friction tuning and a color gradient.
 */
enum MagicParticleStyle {
    /**
     * Arguments run textureBase, size, lifetime, gravity, friction, spin, endScale, colors. So
     * this style has size 0.18, lifetime 22, gravity 0, friction 0.90, spin 0.04 and end scale
     * 0.75, with the white gradient and the default single frame.
     */
    GROVE_BLOOM("particle/grove_bloom", 0.18f, 22, 0f, 0.90f, 0.04f, 0.75f,
            white()),
    GROVE_LEAF("particle/grove_leaf", 0.13f, 30, 0.04f, 0.93f, 0.055f, 0.82f,
            white()),
    GROVE_ROOT("particle/grove_root", 0.16f, 25, 0.02f, 0.91f, 0.035f, 0.72f,
            white()),
    GROVE_SEED("particle/grove_seed", 0.10f, 20, -0.03f, 0.94f, 0.045f, 0.70f,
            white()),
    GROVE_WISP("particle/grove_wisp", 0.16f, 34, -0.04f, 0.96f, 0.03f, 0.52f,
            white()),
    /**
     * Gravity 0 and the lowest friction among the tide styles set this arc apart from the other
     * TIDE constants.
     */
    TIDE_ARC("particle/tide_arc", 0.22f, 16, 0.00f, 0.88f, 0.04f, 0.45f,
            white()),
    TIDE_DROP("particle/tide_drop", 0.11f, 22, 0.08f, 0.94f, 0.025f, 0.78f,
            white()),
    TIDE_FOAM("particle/tide_foam", 0.16f, 18, -0.015f, 0.89f, 0.035f, 0.58f,
            white()),
    TIDE_RIBBON("particle/tide_ribbon", 0.20f, 24, -0.025f, 0.92f, 0.03f, 0.58f,
            white()),
    TIDE_WHORL("particle/tide_whorl", 0.28f, 28, -0.03f, 0.94f, 0.04f, 0.58f,
            white()),
    /** Short wind streaks trailing behind a flying wind broom. */
    WIND_TRAIL("particle/trail/wind", 0.08f, 20, 0f, 1f, 0f, 0f,
            stops(stop(0f, 0.749f, 0.824f, 0.824f, 1f),
                  stop(1f, 0.749f, 0.824f, 0.824f, 0f))),
    /**
     * Identical to WIND_TRAIL in sprite and every number; only the gradient color differs. Both
     * fade alpha from 1 to 0.
     */
    WIND_TRAIL_UPGRADED("particle/trail/wind", 0.08f, 20, 0f, 1f, 0f, 0f,
            stops(stop(0f, 0.859f, 0.816f, 0.059f, 1f),
                  stop(1f, 0.859f, 0.816f, 0.059f, 0f))),
    /** Fire trail: yellow-orange core shifting to red. */
    FIRE_TRAIL("particle/trail/fire", 0.15f, 12, -0.10f, 0.95f, 0.035f, 0f,
            stops(stop(0f, 1f, 0.7f, 0.2f, 1f),
                  stop(0.5f, 1f, 0.45f, 0.1f, 0.8f),
                  stop(1f, 0.8f, 0.2f, 0.05f, 0f))),
    /**
     * Compared with FIRE_TRAIL it is larger, lives longer, has stronger negative gravity, and ends
     * at scale 0.3 instead of 0. Its gradient has four stops instead of three.
     */
    FIRE_TRAIL_UPGRADED("particle/trail/fire", 0.18f, 16, -0.15f, 0.94f, 0.045f, 0.3f,
            stops(stop(0f, 1f, 0.85f, 0.4f, 1f),
                  stop(0.4f, 1f, 0.6f, 0.15f, 0.9f),
                  stop(0.8f, 1f, 0.35f, 0.05f, 0.5f),
                  stop(1f, 0.9f, 0.15f, 0f, 0f))),
    /** Ice trail: cyan animated shards. */
    ICE_TRAIL("particle/trail/ice_", 0.12f, 30, 0.08f, 0.90f, 0.055f, 1f,
            stops(stop(0f, 0.7f, 0.9f, 1f, 0.9f),
                  stop(1f, 0.7f, 0.9f, 1f, 0f)),
            8),
    /**
     * Shares the eight ice_ frames with ICE_TRAIL, so stitch registers them only once. Its
     * gradient ends at alpha 0.6 rather than 0.
     */
    ICE_TRAIL_UPGRADED("particle/trail/ice_", 0.15f, 40, 0.05f, 0.88f, 0.075f, 1f,
            stops(stop(0f, 0.9f, 0.95f, 1f, 1f),
                  stop(0.5f, 0.7f, 0.9f, 1f, 0.9f),
                  stop(1f, 0.5f, 0.8f, 1f, 0.6f)),
            8),
    /** Electric trail: pink-white sparks. */
    LIGHTNING_TRAIL("particle/trail/electric", 0.10f, 6, -0.025f, 0.82f, 0.16f, 0f,
            stops(stop(0f, 1f, 0.85f, 0.95f, 1f),
                  stop(0.5f, 1f, 0.6f, 0.85f, 0.8f),
                  stop(1f, 0.9f, 0.4f, 0.7f, 0f))),
    /**
     * Uses the same electric sprite as LIGHTNING_TRAIL with bigger, longer-lived settings and a
     * four-stop gradient.
     */
    LIGHTNING_TRAIL_UPGRADED("particle/trail/electric", 0.13f, 8, -0.035f, 0.84f, 0.22f, 0.5f,
            stops(stop(0f, 1f, 0.9f, 1f, 1f),
                  stop(0.3f, 1f, 0.7f, 0.92f, 0.95f),
                  stop(0.7f, 1f, 0.5f, 0.8f, 0.7f),
                  stop(1f, 0.85f, 0.3f, 0.65f, 0f))),
    /** Ender trail: purple sparkles. */
    ENDER_TRAIL("particle/trail/electric", 0.22f, 19, -0.02f, 0.97f, 0.025f, 0.35f,
            stops(stop(0f, 0.9f, 0.72f, 1f, 0.95f),
                  stop(0.35f, 0.78f, 0.45f, 1f, 0.8f),
                  stop(0.75f, 0.55f, 0.18f, 0.85f, 0.45f),
                  stop(1f, 0.25f, 0.05f, 0.45f, 0f))),
    /**
     * Both ENDER styles reuse the electric sprite of the lightning trails; only their gradients
     * and numbers tell them apart.
     */
    ENDER_TRAIL_UPGRADED("particle/trail/electric", 0.28f, 23, -0.025f, 0.97f, 0.03f, 0.4f,
            stops(stop(0f, 1f, 0.82f, 1f, 1f),
                  stop(0.3f, 0.9f, 0.58f, 1f, 0.88f),
                  stop(0.72f, 0.68f, 0.24f, 0.95f, 0.55f),
                  stop(1f, 0.32f, 0.08f, 0.58f, 0f))),
    /** Grove trail: leaf sprites with wisp accents. */
    GROVE_TRAIL("particle/grove_leaf", 0.20f, 21, 0.04f, 0.97f, 0.06f, 0.72f, white()),
    /**
     * The ACCENT constants that follow swap in the wisp sprite and run shorter lifetimes than the
     * main trail styles.
     */
    GROVE_TRAIL_UPGRADED("particle/grove_leaf", 0.24f, 25, 0.035f, 0.97f, 0.07f, 0.68f, white()),
    GROVE_TRAIL_ACCENT("particle/grove_wisp", 0.15f, 14, -0.025f, 0.97f, 0.035f, 0.50f, white()),
    GROVE_TRAIL_ACCENT_UPGRADED("particle/grove_wisp", 0.18f, 17, -0.035f, 0.97f, 0.045f, 0.48f, white()),
    /** Tide trail: water drop sprites with foam accents. */
    TIDE_TRAIL("particle/tide_drop", 0.17f, 21, 0.07f, 0.97f, 0.02f, 0.68f, white()),
    TIDE_TRAIL_UPGRADED("particle/tide_drop", 0.20f, 25, 0.08f, 0.97f, 0.025f, 0.64f, white()),
    /**
     * Spin is negative here and in TIDE_TRAIL_ACCENT_UPGRADED, unlike every other constant.
     */
    TIDE_TRAIL_ACCENT("particle/tide_foam", 0.13f, 14, 0.02f, 0.97f, -0.025f, 0.50f, white()),
    TIDE_TRAIL_ACCENT_UPGRADED("particle/tide_foam", 0.16f, 17, 0.025f, 0.97f, -0.035f, 0.48f, white()),
    /** Bedrock-style flame, untinted. */
    BEDROCK_FLAME("particle/bedrock/flame", 0.15f, 24, 0f, 0.98f, 0f, 0.34f,
            stops(stop(0f, 1f, 1f, 1f, 1f),
                  stop(1f, 1f, 1f, 1f, 1f))),
    /** Bedrock-style electric spark. */
    BEDROCK_ELECTRIC_SPARK("particle/bedrock/electric_spark", 0.15f, 4, 0f, 0.72f, 0f, 0.9f,
            stops(stop(0f, 1f, 0.9f, 1f, 1f),
                  stop(1f, 1f, 0.9f, 1f, 1f))),
    /** Bedrock-style 5-frame snowflake flipbook. */
    BEDROCK_SNOWFLAKE("particle/bedrock/snowflake_", 0.25f, 10, 0.42f, 0.98f, 0.035f, 0.35f,
            stops(stop(0f, 0.875f, 0.898f, 0.929f, 1f),
                  stop(0.8f, 0.875f, 0.898f, 0.929f, 0.85f),
                  stop(1f, 0.875f, 0.898f, 0.929f, 0f)),
            5),
    /** Bedrock-style 3-frame dragon breath flipbook. */
    BEDROCK_DRAGON_BREATH("particle/bedrock/dragon_breath_", 0.125f, 25, 0f, 0.98f, 0.025f, 1f,
            stops(stop(0f, 0.82f, 0f, 0.91f, 1f),
                  stop(0.85f, 0.72f, 0f, 0.86f, 1f),
                  stop(1f, 0.72f, 0f, 0.86f, 0f)),
            3),
    /** Bedrock-style 8-frame basic smoke flipbook; tint #575757. */
    BEDROCK_BASIC_SMOKE("particle/bedrock/basic_smoke_", 0.10f, 18, -0.40f, 0.98f, 0.015f, 1f,
            stops(stop(0f, 0.34f, 0.34f, 0.34f, 1f),
                  stop(0.75f, 0.28f, 0.28f, 0.28f, 0.9f),
                  stop(1f, 0.24f, 0.24f, 0.24f, 0f)),
            8),
    /** Bedrock-style campfire smoke, random static frame out of 12. */
    BEDROCK_CAMPFIRE_SMOKE("particle/bedrock/campfire_smoke_", 0.75f, 100, -0.40f, 0.99f, 0.008f, 0.82f,
            stops(stop(0f, 1f, 1f, 1f, 0.92f),
                  stop(0.75f, 0.92f, 0.92f, 0.92f, 0.62f),
                  stop(1f, 0.86f, 0.86f, 0.86f, 0f)),
            12),
    /** Bedrock-style enchanting rune sprites, random static frame. */
    BEDROCK_ENCHANT("particle/bedrock/enchant", 0.05f, 30, 0.08f, 0.96f, 0.012f, 0.55f,
            stops(stop(0f, 0.76f, 0.76f, 0.88f, 1f),
                  stop(0.8f, 0.52f, 0.52f, 0.66f, 0.85f),
                  stop(1f, 0.42f, 0.42f, 0.56f, 0f)),
            -1),
    /** Bedrock-style 8-frame critical hit flipbook, fading out. */
    BEDROCK_CRITICAL("particle/bedrock/critical_", 0.125f, 8, 0.60f, 0.68f, 0.035f, 0.64f,
            stops(stop(0f, 0.82f, 0.82f, 0.82f, 1f),
                  stop(1f, 0.78f, 0.50f, 0.30f, 0f)),
            8);

    /**
     * In numbered-frame styles this ends in an underscore, so textures() yields names such as
     * particle/trail/ice_0.
     */
    final String textureBase;   // single-sprite full path, or frame prefix for animation
    final float size;
    final int lifetime;
    final float gravity;
    final float friction;
    final float spin;
    final float endScale;
    /**
     * In every constant the stops rise from t = 0 to t = 1, and each row holds exactly five
     * floats.
     */
    final float[][] colors;     // gradient stops: {t, r, g, b, a}
    /**
     * Every constant built through the eight-argument constructor gets 1 here.
     */
    final int frameCount;       // 1 = single sprite, >1 = numbered frames, -1 = enchant rune set

    /**
     * Delegates with frameCount 1, so the style resolves to the single sprite at textureBase.
     */
    MagicParticleStyle(String textureBase, float size, int lifetime, float gravity, float friction,
                       float spin, float endScale, float[][] colors) {
        this(textureBase, size, lifetime, gravity, friction, spin, endScale, colors, 1);
    }

    MagicParticleStyle(String textureBase, float size, int lifetime, float gravity, float friction,
                       float spin, float endScale, float[][] colors, int frameCount) {
        this.textureBase = textureBase;
        this.size = size;
        this.lifetime = lifetime;
        this.gravity = gravity;
        this.friction = friction;
        this.spin = spin;
        this.endScale = endScale;
        this.colors = colors;
        this.frameCount = frameCount;
    }

    /**
     * The nth MagicParticleType maps to the nth constant here. Reordering or inserting on one side
     * only shifts every later mapping. A type ordinal past the last constant throws
     * ArrayIndexOutOfBoundsException.
     */
    static MagicParticleStyle of(MagicParticleType type) {
        return values()[type.ordinal()];
    }

    /** Sprite locations of this style: a single sprite, numbered frames, or the enchant rune set. */
    List<ResourceLocation> textures() {
        List<ResourceLocation> result = new ArrayList<>();
        // The rune set ignores textureBase and always yields 15 top plus 11 bottom sprites, 26 in
        // all. BEDROCK_ENCHANT's own textureBase is therefore never registered.
        if (frameCount == -1) {
            for (int i = 0; i < 15; i++) {
                result.add(MagicBrooms.id("particle/bedrock/enchant_top_" + i));
            }
            for (int i = 0; i < 11; i++) {
                result.add(MagicBrooms.id("particle/bedrock/enchant_bottom_" + i));
            }
        } else if (frameCount > 1) {
            for (int i = 0; i < frameCount; i++) {
                result.add(MagicBrooms.id(textureBase + i));
            }
        } else {
            // Reached for frameCount 1 and for any other value that is neither -1 nor above 1.
            result.add(MagicBrooms.id(textureBase));
        }
        return result;
    }

    /** Styles whose frames advance over the particle age. */
    boolean animated() {
        // The list is explicit rather than derived from frameCount. BEDROCK_CAMPFIRE_SMOKE has 12
        // frames yet returns false, and a new multi-frame style returns false until it is named
        // here.
        return this == ICE_TRAIL || this == ICE_TRAIL_UPGRADED
                || this == BEDROCK_SNOWFLAKE || this == BEDROCK_DRAGON_BREATH
                || this == BEDROCK_BASIC_SMOKE || this == BEDROCK_CRITICAL;
    }

    /**
     * Names the two styles whose textures() hold more than one sprite but which animated() leaves
     * out: 12 campfire smoke frames and the 26 enchant runes.
     */
    boolean randomStatic() {
        return this == BEDROCK_CAMPFIRE_SMOKE || this == BEDROCK_ENCHANT;
    }

    /**
     * Packs one gradient stop as {t, r, g, b, a}, matching the layout the colors field documents.
     */
    private static float[] stop(float t, float r, float g, float b, float a) {
        return new float[]{t, r, g, b, a};
    }

    /**
     * Returns the varargs array itself, so each argument stays one row of the gradient.
     */
    private static float[][] stops(float[]... values) {
        return values;
    }

    /**
     * Full white that stays opaque until t = 0.72, where alpha is 0.9, then fades to 0 at t = 1.
     * Every GROVE and TIDE constant uses it.
     */
    private static float[][] white() {
        return stops(stop(0f, 1f, 1f, 1f, 1f),
                stop(0.72f, 1f, 1f, 1f, 0.9f),
                stop(1f, 1f, 1f, 1f, 0f));
    }
}
