/*
 * Gives each broom family a plain and an upgraded variant, each with fixed flight numbers, a speed
 * amplifier, a dive boost and an ability cooldown. Lookups by family and flag, by ordinal or by id
 * all return MAGIC instead of failing when nothing matches.
 */
package com.ellarel.magicbrooms.content;

import java.util.Locale;

public enum BroomVariant {

    /**
     * Arguments run family, upgraded, up, hover, down, forward, speedAmplifier, diveBoost and
     * abilityCooldown. down is negative in every row, and the MAGIC rows are the only ones with a
     * cooldown of 0.
     */
    MAGIC(BroomFamily.MAGIC, false, 0.09, 0.035, -0.02, 0.008, 4, 0.0, 0),
    MAGIC_UPGRADED(BroomFamily.MAGIC, true, 0.12, 0.058, -0.04, 0.012, 6, 0.0, 0),

    FIRE(BroomFamily.FIRE, false, 0.09, 0.035, -0.02, 0.008, 4, 0.0, 200),
    FIRE_UPGRADED(BroomFamily.FIRE, true, 0.12, 0.058, -0.04, 0.012, 6, 0.0, 200),

    ICE(BroomFamily.ICE, false, 0.09, 0.035, -0.02, 0.008, 4, 0.0, 200),
    ICE_UPGRADED(BroomFamily.ICE, true, 0.12, 0.058, -0.04, 0.012, 6, 0.0, 200),

    LIGHTNING(BroomFamily.LIGHTNING, false, 0.09, 0.035, -0.02, 0.008, 4, 0.0, 200),
    LIGHTNING_UPGRADED(BroomFamily.LIGHTNING, true, 0.12, 0.058, -0.04, 0.012, 6, 0.0, 200),

    /**
     * The ENDER rows are the only ones with a nonzero diveBoost. Upgrading shortens the cooldown
     * for ENDER, GROVE and TIDE, but not for FIRE, ICE or LIGHTNING.
     */
    ENDER(BroomFamily.ENDER, false, 0.11, 0.045, -0.07, 0.022, 5, 0.03, 130),
    ENDER_UPGRADED(BroomFamily.ENDER, true, 0.14, 0.06, -0.08, 0.03, 7, 0.045, 90),

    GROVE(BroomFamily.GROVE, false, 0.085, 0.044, -0.018, 0.007, 3, 0.0, 240),
    GROVE_UPGRADED(BroomFamily.GROVE, true, 0.115, 0.062, -0.03, 0.011, 5, 0.0, 190),

    TIDE(BroomFamily.TIDE, false, 0.1, 0.038, -0.035, 0.009, 4, 0.0, 180),
    TIDE_UPGRADED(BroomFamily.TIDE, true, 0.135, 0.055, -0.055, 0.014, 6, 0.0, 140);

    private final BroomFamily family;
    private final boolean upgraded;
    private final double up;
    private final double hover;
    private final double down;
    private final double forward;
    private final int speedAmplifier;
    private final double diveBoost;
    private final int abilityCooldown;

    BroomVariant(BroomFamily family, boolean upgraded, double up, double hover, double down, double forward, int speedAmplifier, double diveBoost, int abilityCooldown) {
        this.family = family;
        this.upgraded = upgraded;
        this.up = up;
        this.hover = hover;
        this.down = down;
        this.forward = forward;
        this.speedAmplifier = speedAmplifier;
        this.diveBoost = diveBoost;
        this.abilityCooldown = abilityCooldown;
    }

    public BroomFamily family() { return family; }
    public boolean upgraded() { return upgraded; }
    public double up() { return up; }
    public double hover() { return hover; }
    public double down() { return down; }
    public double forward() { return forward; }
    public int speedAmplifier() { return speedAmplifier; }
    public double diveBoost() { return diveBoost; }
    public int abilityCooldown() { return abilityCooldown; }

    public String id() {
        // FIRE_UPGRADED gives "broom_fire_upgraded" and MAGIC gives "broom_magic".
        return "broom_" + family.id() + (upgraded ? "_upgraded" : "");
    }

    /**
     * Every family has both a plain and an upgraded row, so the MAGIC fallback is reached only for
     * a null family.
     */
    public static BroomVariant of(BroomFamily family, boolean upgraded) {
        for (BroomVariant variant : values()) {
            if (variant.family == family && variant.upgraded == upgraded) return variant;
        }
        return MAGIC;
    }

    /**
     * The ordinals follow declaration order, 0 to 13, so reordering the constants changes what
     * stored ordinals mean. Negative values and values of 14 or more give MAGIC.
     */
    public static BroomVariant byOrdinal(int ordinal) {
        BroomVariant[] values = values();
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : MAGIC;
    }

    public static BroomVariant byId(String id) {
        // Lowercasing lets "BROOM_FIRE" match "broom_fire". A null id throws NullPointerException
        // here rather than falling back.
        String normalized = id.toLowerCase(Locale.ROOT);
        for (BroomVariant variant : values())
            if (variant.id().equals(normalized)) return variant;
        return MAGIC;
    }

}
