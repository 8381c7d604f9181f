/*
 * Lists every particle kind the mod can spawn; code elsewhere refers to a kind by its ordinal and
 * turns it back with byOrdinal, so moving or inserting constants changes which particle an
 * existing ordinal selects.
 */
package com.ellarel.magicbrooms.content;

public enum MagicParticleType {
    GROVE_BLOOM,
    GROVE_LEAF,
    GROVE_ROOT,
    GROVE_SEED,
    GROVE_WISP,
    TIDE_ARC,
    TIDE_DROP,
    TIDE_FOAM,
    TIDE_RIBBON,
    TIDE_WHORL,

    WIND_TRAIL,
    WIND_TRAIL_UPGRADED,
    FIRE_TRAIL,
    FIRE_TRAIL_UPGRADED,
    ICE_TRAIL,
    ICE_TRAIL_UPGRADED,
    LIGHTNING_TRAIL,
    LIGHTNING_TRAIL_UPGRADED,
    ENDER_TRAIL,
    ENDER_TRAIL_UPGRADED,
    GROVE_TRAIL,
    GROVE_TRAIL_UPGRADED,
    GROVE_TRAIL_ACCENT,
    GROVE_TRAIL_ACCENT_UPGRADED,
    TIDE_TRAIL,
    TIDE_TRAIL_UPGRADED,
    TIDE_TRAIL_ACCENT,
    TIDE_TRAIL_ACCENT_UPGRADED,

    BEDROCK_FLAME,
    BEDROCK_ELECTRIC_SPARK,
    BEDROCK_SNOWFLAKE,
    BEDROCK_DRAGON_BREATH,
    BEDROCK_BASIC_SMOKE,
    BEDROCK_CAMPFIRE_SMOKE,
    BEDROCK_ENCHANT,
    BEDROCK_CRITICAL;

    /** Falls back to basic smoke for out-of-range ordinals. */
    public static MagicParticleType byOrdinal(final int ordinal) {
        // There are 36 constants, so the valid ordinals are 0 to 35. byOrdinal(0) gives
        // GROVE_BLOOM, while byOrdinal(36) or byOrdinal(-1) gives BEDROCK_BASIC_SMOKE instead of
        // throwing.
        return ordinal >= 0 && ordinal < values().length ? values()[ordinal] : BEDROCK_BASIC_SMOKE;
    }
}
