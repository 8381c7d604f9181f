/*
 * Registers all of the mod's simple particle types when the class initializes and records each one
 * in ALL under its registry name. The types fall into three groups. The first holds ability
 * effects for the grove and tide families. The second holds trail particles with base and upgraded
 * forms. The third is a set whose names begin with bedrock. ALL gives one place to go through
 * every registered particle without naming each field.
 */
package com.ellarel.magicbrooms.registry;

import com.ellarel.magicbrooms.MagicBrooms;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;

public final class ModParticles {
    /**
     * Must stay declared above the particle fields: static initializers run in source order, and
     * register writes into this map, which would still be null if it were declared later.
     * LinkedHashMap keeps insertion order, so going through it follows the declaration order
     * below.
     */
    public static final Map<String, SimpleParticleType> ALL = new LinkedHashMap<>();

    public static final SimpleParticleType GROVE_BLOOM = register("grove_bloom");
    public static final SimpleParticleType GROVE_LEAF = register("grove_leaf");
    public static final SimpleParticleType GROVE_ROOT = register("grove_root");
    public static final SimpleParticleType GROVE_SEED = register("grove_seed");
    public static final SimpleParticleType GROVE_WISP = register("grove_wisp");
    public static final SimpleParticleType TIDE_ARC = register("tide_arc");
    public static final SimpleParticleType TIDE_DROP = register("tide_drop");
    public static final SimpleParticleType TIDE_FOAM = register("tide_foam");
    public static final SimpleParticleType TIDE_RIBBON = register("tide_ribbon");
    public static final SimpleParticleType TIDE_WHORL = register("tide_whorl");

    /**
     * In this group the field names and registry names differ; for example WIND_TRAIL is stored
     * under wind_particle. ALL is keyed by the registry name, not the field name.
     */
    public static final SimpleParticleType WIND_TRAIL = register("wind_particle");
    public static final SimpleParticleType WIND_TRAIL_UPGRADED = register("wind_particle_upgraded");
    public static final SimpleParticleType FIRE_TRAIL = register("fire_particle");
    public static final SimpleParticleType FIRE_TRAIL_UPGRADED = register("fire_particle_upgraded");
    public static final SimpleParticleType ICE_TRAIL = register("ice_particle");
    public static final SimpleParticleType ICE_TRAIL_UPGRADED = register("ice_particle_upgraded");
    public static final SimpleParticleType LIGHTNING_TRAIL = register("lightning_particle");
    public static final SimpleParticleType LIGHTNING_TRAIL_UPGRADED = register("lightning_particle_upgraded");
    public static final SimpleParticleType ENDER_TRAIL = register("ender_trail_particle");
    public static final SimpleParticleType ENDER_TRAIL_UPGRADED = register("ender_trail_particle_upgraded");
    public static final SimpleParticleType GROVE_TRAIL = register("grove_trail");
    public static final SimpleParticleType GROVE_TRAIL_UPGRADED = register("grove_trail_upgraded");
    /**
     * The grove and tide trails each have an accent type besides the main one, and each comes in
     * base and upgraded forms.
     */
    public static final SimpleParticleType GROVE_TRAIL_ACCENT = register("grove_trail_accent");
    public static final SimpleParticleType GROVE_TRAIL_ACCENT_UPGRADED = register("grove_trail_accent_upgraded");
    public static final SimpleParticleType TIDE_TRAIL = register("tide_trail");
    public static final SimpleParticleType TIDE_TRAIL_UPGRADED = register("tide_trail_upgraded");
    public static final SimpleParticleType TIDE_TRAIL_ACCENT = register("tide_trail_accent");
    public static final SimpleParticleType TIDE_TRAIL_ACCENT_UPGRADED = register("tide_trail_accent_upgraded");

    public static final SimpleParticleType BEDROCK_FLAME = register("bedrock_flame");
    public static final SimpleParticleType BEDROCK_ELECTRIC_SPARK = register("bedrock_electric_spark");
    public static final SimpleParticleType BEDROCK_SNOWFLAKE = register("bedrock_snowflake");
    public static final SimpleParticleType BEDROCK_DRAGON_BREATH = register("bedrock_dragon_breath");
    public static final SimpleParticleType BEDROCK_BASIC_SMOKE = register("bedrock_basic_smoke");
    public static final SimpleParticleType BEDROCK_CAMPFIRE_SMOKE = register("bedrock_campfire_smoke");
    public static final SimpleParticleType BEDROCK_ENCHANT = register("bedrock_enchant");
    public static final SimpleParticleType BEDROCK_CRITICAL = register("bedrock_critical");

    /**
     * Registers one parameterless type under the id built from the name, adds it to ALL, and
     * returns it so each field holds the registered instance.
     */
    private static SimpleParticleType register(String name) {
        SimpleParticleType type = Registry.register(
                BuiltInRegistries.PARTICLE_TYPE,
                MagicBrooms.id(name),
                FabricParticleTypes.simple()
        );
        ALL.put(name, type);
        return type;
    }

    /**
     * Has no body: calling it makes Java initialize the class, which runs every register call
     * above.
     */
    public static void initialize() {
    }
}
