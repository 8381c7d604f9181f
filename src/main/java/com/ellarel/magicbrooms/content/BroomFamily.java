/*
 * Lists the broom families. id lowercases each name with Locale.ROOT, and byId maps it back; the
 * match is case-sensitive, and an unknown id or null falls back to MAGIC.
 */
package com.ellarel.magicbrooms.content;

import java.util.Locale;

public enum BroomFamily {
    MAGIC,
    FIRE,
    ICE,
    LIGHTNING,
    ENDER,
    GROVE,
    TIDE;

    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }

    public static BroomFamily byId(String id) {
        for (BroomFamily family : values()) {
            if (family.id().equals(id)) return family;
        }
        return MAGIC;
    }

}
