/*
 * Runs a broom's spell on the server, choosing the spell by the variant's family, and each spell
 * sends particles and sounds and applies damage, pushes and effects around the broom. cast hands
 * off to one method per family, and each of those reads the variant's upgraded flag to pick larger
 * radii, counts and durations. Timed steps are queued on TickScheduler with tick delays. Their
 * lambdas capture the level, player, broom and positions computed up front, and they run after
 * cast has returned. Shared helpers gather living targets within a sphere and send particle rings,
 * bursts and sounds through the level.
 */
package com.ellarel.magicbrooms.ability;

import com.ellarel.magicbrooms.content.BroomVariant;
import com.ellarel.magicbrooms.entity.BroomEntity;
import com.ellarel.magicbrooms.registry.ModParticles;
import com.ellarel.magicbrooms.util.TickScheduler;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Stateless holder of static spell methods, and the private constructor keeps it from being
 * instantiated.
 */
public final class BroomAbilities {

    private BroomAbilities() {
    }

    /**
     * Returns true when a spell ran. The MAGIC family has no spell and returns false with no side
     * effects. The switch expression must cover every family, so adding a family needs a new case
     * here before this compiles.
     */
    public static boolean cast(final ServerPlayer player, final BroomEntity broom) {
        return switch (broom.variant().family()) {
            case FIRE -> castFire(player, broom);
            case ICE -> castIce(player, broom);
            case LIGHTNING -> castLightning(player, broom);
            case ENDER -> castEnder(player, broom);
            case GROVE -> castGrove(player, broom);
            case TIDE -> castTide(player, broom);
            case MAGIC -> false;
        };
    }

    /**
     * Strikes 3 lightning bolts (7 when upgraded) spread around the broom, each on its own tick
     * and each joined to the center by a spark trail.
     */
    private static boolean castLightning(final ServerPlayer player, final BroomEntity broom) {
        final ServerLevel level = player.level();
        final BroomVariant config = broom.variant();
        final Vec3 center = broom.position().add(0.0, 0.2, 0.0);
        final int rays = config.upgraded() ? 7 : 3;

        ring(level, ModParticles.BEDROCK_ELECTRIC_SPARK, center, 2.2, config.upgraded() ? 20 : 14, 0.02);

        for (int ray = 0; ray < rays; ray++) {
            final int index = ray;
            // Bolts fire at ticks 1, 3, 5 and so on (1 + 2 * ray), so with 7 rays the last one
            // lands at tick 13.
            TickScheduler.schedule(1 + ray * 2, () -> {
                // The broom may be gone by the time this task runs, and a removed broom cancels
                // that bolt and its trail.
                if (broom.isRemoved()) {
                    return;
                }

                // Rays split the circle evenly, for example 3 rays at 0, 120 and 240 degrees, with
                // up to 0.35 rad of random jitter, and each strike lands 3.0 to 6.2 blocks out.
                final double angle = Math.PI * 2.0 * index / rays + level.getRandom().nextDouble() * 0.35;
                final double radius = 3.0 + level.getRandom().nextDouble() * 3.2;
                final Vec3 point = center.add(Math.cos(angle) * radius, 0.0, Math.sin(angle) * radius);

                // Nine points from t=0 to t=1 in steps of 1/8 draw a spark line from the center to
                // 1.2 blocks above the strike point.
                for (int step = 0; step < 9; step++) {
                    final double t = step / 8.0;
                    particle(level, ModParticles.BEDROCK_ELECTRIC_SPARK, center.lerp(point.add(0.0, 1.2, 0.0), t), 2, 0.08, 0.035);
                }

                // If create returns null, no bolt spawns but the burst still plays. setCause
                // credits the strike to the caster.
                final LightningBolt bolt = EntityTypes.LIGHTNING_BOLT.create(level, EntitySpawnReason.TRIGGERED);
                if (bolt != null) {
                    bolt.snapTo(point.x, point.y, point.z);
                    bolt.setCause(player);
                    level.addFreshEntity(bolt);
                }
                burst(level, ModParticles.BEDROCK_ELECTRIC_SPARK, point.add(0.0, 0.4, 0.0), 16, 0.9, 0.08);
            });
        }

        // The thunder sound plays at once, before any scheduled bolt.
        sound(level, center, SoundEvents.LIGHTNING_BOLT_THUNDER, 1.0f, config.upgraded() ? 1.15f : 0.95f);
        return true;
    }

    /**
     * Ignites and damages every living target within 30 blocks (60 when upgraded) at once. The
     * five expanding flame rings only show the effect and play after the damage.
     */
    private static boolean castFire(final ServerPlayer player, final BroomEntity broom) {
        final ServerLevel level = player.level();
        final boolean upgraded = broom.variant().upgraded();
        final Vec3 center = broom.position().add(0.0, 0.15, 0.0);
        final double radius = upgraded ? 60.0 : 30.0;

        for (int phase = 0; phase < 5; phase++) {
            final int wave = phase;
            TickScheduler.schedule(1 + phase * 2, () -> {
                // The ring radius grows in fifths, so at 30 blocks the rings are 6, 12, 18, 24 and
                // 30 blocks, sent at ticks 1, 3, 5, 7 and 9.
                final double waveRadius = radius * (wave + 1) / 5.0;
                ring(level, ModParticles.BEDROCK_FLAME, center.add(0.0, 0.3, 0.0), waveRadius, upgraded ? 32 : 24, 0.04);
            });
        }

        // Targets are gathered once, at cast time, around the broom's position.
        for (final LivingEntity target : targets(level, center, radius, player, broom)) {
            target.igniteForSeconds(upgraded ? 8.0f : 5.0f);
            target.hurt(level.damageSources().playerAttack(player), upgraded ? 6.0f : 4.0f);
        }
        sound(level, center, SoundEvents.BLAZE_SHOOT, 1.35f, upgraded ? 0.8f : 0.95f);
        return true;
    }

    /**
     * Expands a spinning snowflake ring out to 15 or 20 blocks at one frame per tick, slowing and
     * damaging targets inside it every fourth frame.
     */
    private static boolean castIce(final ServerPlayer player, final BroomEntity broom) {
        final ServerLevel level = player.level();
        final boolean upgraded = broom.variant().upgraded();
        final Vec3 center = broom.position().add(0.0, 0.2, 0.0);
        final double radius = upgraded ? 20.0 : 15.0;
        final int frames = upgraded ? 30 : 20;

        for (int frame = 0; frame < frames; frame++) {
            final int current = frame;
            TickScheduler.schedule(1 + frame, () -> {
                // Progress runs from 1/frames up to 1 and the radius never drops below 1.5, so
                // frame 0 of 20 at radius 15 would be 0.75 and is raised to 1.5.
                final double progress = (current + 1) / (double) frames;
                final double currentRadius = Math.max(1.5, radius * progress);
                final int count = upgraded ? 24 : 18;
                final double spin = current * 0.28;

                for (int index = 0; index < count; index++) {
                    final double angle = Math.PI * 2.0 * index / count + spin;
                    // A height wave of ±0.75 around 0.2 makes the ring ripple, and its phase
                    // shifts each frame.
                    final double y = 0.2 + Math.sin(angle * 3.0 + current * 0.35) * 0.75;
                    particle(level, ModParticles.BEDROCK_SNOWFLAKE,
                            center.add(Math.cos(angle) * currentRadius, y, Math.sin(angle) * currentRadius),
                            1, 0.0, 0.01);
                }

                // Hits land on frames 0, 4, 8 and so on, which is 5 hits over 20 frames or 8 over
                // 30. The hit radius is 1.5 blocks wider than the visible ring.
                if (current % 4 == 0) {
                    for (final LivingEntity target : targets(level, center, currentRadius + 1.5, player, broom)) {
                        target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 40, upgraded ? 2 : 1));
                        target.hurt(level.damageSources().playerAttack(player), upgraded ? 3.0f : 2.0f);
                    }
                }
            });
        }
        // This full-radius ring is sent at once, before the animated frames start.
        ring(level, ModParticles.BEDROCK_SNOWFLAKE, center, radius, upgraded ? 28 : 20, 0.03);
        sound(level, center, SoundEvents.GLASS_BREAK, 1.05f, upgraded ? 1.3f : 1.1f);
        return true;
    }

    /**
     * Moves the broom along the player's look direction to the farthest open spot and gives it a
     * small forward push. If nothing fits, it shows a message to the player and returns false.
     */
    private static boolean castEnder(final ServerPlayer player, final BroomEntity broom) {
        final ServerLevel level = player.level();
        final BroomVariant config = broom.variant();
        final Vec3 direction = player.getLookAngle().normalize();
        final double maxDistance = config.upgraded() ? 18.0 : 12.0;
        Vec3 destination = null;

        // Searches from the far end inward in 0.5-block steps down to 2 blocks, so 12, 11.5 and on
        // to 2.0 gives 21 candidates, or 31 when upgraded at 18.
        for (double distance = maxDistance; distance >= 2.0; distance -= 0.5) {
            final Vec3 candidate = broom.position().add(direction.scale(distance));
            final BlockPos feet = BlockPos.containing(candidate);
            // Needs two air blocks at the candidate, then tests the broom's own bounding box moved
            // there, because the box can reach past those two blocks.
            if (level.getBlockState(feet).isAir() && level.getBlockState(feet.above()).isAir()) {
                AABB movedBox = broom.getBoundingBox().move(candidate.subtract(broom.position()));
                if (level.noCollision(broom, movedBox)) {
                    destination = candidate;
                    break;
                }
            }
        }

        if (destination == null) {
            player.sendOverlayMessage(Component.translatable("brooms.message.no_blink_space"));
            return false;
        }

        final Vec3 origin = broom.position();
        burst(level, ModParticles.BEDROCK_DRAGON_BREATH, origin.add(0.0, 0.2, 0.0), config.upgraded() ? 14 : 10, 2.2, 0.08);
        // The origin burst is sent before the move. The velocity is replaced with the look
        // direction plus a slight lift, so the broom keeps drifting forward after the blink.
        broom.setPos(destination);
        broom.setDeltaMovement(direction.scale(config.upgraded() ? 0.38 : 0.24).add(0.0, config.upgraded() ? 0.08 : 0.04, 0.0));
        burst(level, ModParticles.BEDROCK_DRAGON_BREATH, destination.add(0.0, 0.2, 0.0), config.upgraded() ? 18 : 12, 2.6, 0.08);
        sound(level, destination, SoundEvents.ENDERMAN_TELEPORT, 1.1f, config.upgraded() ? 1.2f : 1.0f);
        return true;
    }

    /**
     * Gives nearby players healing and resistance while slowing, pulling in and damaging up to 5
     * enemies (8 when upgraded) over several pulses, then ends with an outward blast.
     */
    private static boolean castGrove(final ServerPlayer player, final BroomEntity broom) {
        final ServerLevel level = player.level();
        final boolean upgraded = broom.variant().upgraded();
        final Vec3 origin = broom.position().add(0.0, 0.2, 0.0);
        final double radius = upgraded ? 13.0 : 9.5;
        // Enemies are fixed at cast time and capped in the order the level query returns them.
        // Later pulses reuse this list and skip any that have died.
        final List<LivingEntity> enemies = targets(level, origin, radius, player, broom).stream()
                .limit(upgraded ? 8 : 5)
                .toList();
        // Allies are any players in the level within the radius, including the caster. targets
        // only leaves out the caster, so another player can appear in both lists.
        final List<ServerPlayer> allies = level.getPlayers(other -> other.distanceToSqr(origin) <= radius * radius);
        final int pulses = upgraded ? 8 : 6;

        for (final ServerPlayer ally : allies) {
            ally.addEffect(new MobEffectInstance(MobEffects.REGENERATION, upgraded ? 220 : 160, upgraded ? 1 : 0, false, false));
            ally.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, upgraded ? 150 : 110, 0, false, false));
        }
        for (final LivingEntity enemy : enemies) {
            enemy.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, upgraded ? 145 : 105, upgraded ? 4 : 3));
            enemy.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, upgraded ? 150 : 110, 1));
        }

        for (int pulse = 0; pulse < pulses; pulse++) {
            final int current = pulse;
            // Pulses land every 4 ticks from tick 1, which gives ticks 1, 5, 9 and on to 21 for 6
            // pulses, or 29 for 8.
            TickScheduler.schedule(1 + pulse * 4, () -> {
                // The ring radius grows each pulse, 1.4, 2.75, 4.1 and so on at 1.35 per step,
                // switching between root and leaf particles.
                ring(level, current % 2 == 0 ? ModParticles.GROVE_ROOT : ModParticles.GROVE_LEAF,
                        origin, 1.4 + current * (upgraded ? 1.65 : 1.35), upgraded ? 18 : 13, 0.025);
                for (final LivingEntity enemy : enemies) {
                    if (!enemy.isAlive()) {
                        continue;
                    }
                    final Vec3 center = enemy.position().add(0.0, enemy.getBbHeight() * 0.55, 0.0);
                    groveHelix(level, center, current, upgraded);
                    final Vec3 pull = origin.subtract(enemy.position());
                    // Skips the pull when the enemy is within 0.1 blocks of the origin, so only a
                    // clear direction is normalized.
                    if (pull.lengthSqr() > 0.01) {
                        enemy.push(
                                pull.normalize().x * (upgraded ? 0.11 : 0.08),
                                0.05,
                                pull.normalize().z * (upgraded ? 0.11 : 0.08));
                    }
                    // Pulse damage lands on pulses 2 and 5, plus 7 when upgraded, so the base
                    // spell deals two hits of 3 before the finale.
                    if (current == 2 || current == 5 || (upgraded && current == 7)) {
                        enemy.hurt(level.damageSources().playerAttack(player), upgraded ? 4.0f : 3.0f);
                        burst(level, ModParticles.GROVE_BLOOM, center, upgraded ? 14 : 10, 0.65, 0.035);
                    }
                }
            });
        }

        // The finale runs at tick 26 (base) or 34 (upgraded), five ticks after the last pulse.
        TickScheduler.schedule(2 + pulses * 4, () -> {
            ring(level, ModParticles.GROVE_LEAF, origin, upgraded ? 6.2 : 4.8, upgraded ? 26 : 18, 0.04);
            ring(level, ModParticles.GROVE_WISP, origin.add(0.0, 0.75, 0.0), upgraded ? 4.6 : 3.5, upgraded ? 18 : 12, 0.02);
            for (final LivingEntity enemy : enemies) {
                if (!enemy.isAlive()) {
                    continue;
                }
                Vec3 outward = enemy.position().subtract(origin);
                if (outward.lengthSqr() > 0.01) {
                    outward = outward.normalize();
                    enemy.push(outward.x * (upgraded ? 0.42 : 0.30), upgraded ? 0.42 : 0.30, outward.z * (upgraded ? 0.42 : 0.30));
                }
                // Enemies are damaged even when they sit too close to the origin to be pushed.
                enemy.hurt(level.damageSources().playerAttack(player), upgraded ? 6.0f : 4.0f);
            }
            for (final ServerPlayer ally : allies) {
                ally.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, upgraded ? 190 : 130, upgraded ? 1 : 0, false, false));
            }
            sound(level, origin, SoundEvents.AMETHYST_BLOCK_CHIME, 0.95f, upgraded ? 0.86f : 0.75f);
        });
        return true;
    }

    /**
     * Sends a wave along the player's horizontal look direction, sweeping targets ahead of it,
     * then bursts at the far end.
     */
    private static boolean castTide(final ServerPlayer player, final BroomEntity broom) {
        final ServerLevel level = player.level();
        final boolean upgraded = broom.variant().upgraded();
        final Vec3 origin = broom.position().add(0.0, 0.3, 0.0);
        final Vec3 view = player.getLookAngle();
        // Drops the vertical part of the view. Looking straight up or down leaves almost no
        // horizontal length, so the wave falls back to +Z.
        Vec3 direction = new Vec3(view.x, 0.0, view.z);
        if (direction.lengthSqr() < 0.001) {
            direction = new Vec3(0.0, 0.0, 1.0);
        }
        direction = direction.normalize();
        // Turning the direction 90 degrees in the horizontal plane gives the crest's axis, so
        // (1,0,0) gives (0,0,1).
        final Vec3 perpendicular = new Vec3(-direction.z, 0.0, direction.x);
        final double distance = upgraded ? 22.0 : 16.0;
        final int phases = upgraded ? 20 : 15;
        // Holds the entity ids already hurt by the moving wave, so each target takes the sweep
        // damage once while the push and slowness repeat every phase.
        final Set<Integer> damaged = new HashSet<>();

        player.addEffect(new MobEffectInstance(MobEffects.WATER_BREATHING, upgraded ? 520 : 360, 0, false, false));
        player.addEffect(new MobEffectInstance(MobEffects.CONDUIT_POWER, upgraded ? 280 : 190, 0, false, false));
        sound(level, origin, SoundEvents.CONDUIT_ACTIVATE, 0.9f, upgraded ? 0.86f : 0.76f);

        final Vec3 finalDirection = direction;
        for (int phase = 0; phase < phases; phase++) {
            final int current = phase;
            TickScheduler.schedule(1 + phase * 2, () -> {
                // The center advances distance * progress along the path, so phase 0 of 15 at 16
                // blocks sits about 1.07 blocks out. The sine term lifts it most at mid-path.
                final double progress = (current + 1) / (double) phases;
                final Vec3 center = origin.add(finalDirection.scale(distance * progress))
                        .add(0.0, Math.sin(progress * Math.PI) * (upgraded ? 0.85 : 0.55), 0.0);
                waveSlice(level, center, perpendicular, current, upgraded);

                for (final LivingEntity target : targets(level, center, upgraded ? 4.1 : 3.2, player, broom)) {
                    target.push(finalDirection.x * (upgraded ? 0.48 : 0.34), 0.16, finalDirection.z * (upgraded ? 0.48 : 0.34));
                    target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 50, upgraded ? 2 : 1));
                    if (damaged.add(target.getId())) {
                        target.hurt(level.damageSources().playerAttack(player), upgraded ? 6.0f : 4.0f);
                    }
                }
            });
        }

        final Vec3 endpoint = origin.add(direction.scale(distance));
        // The end burst runs at tick 31 (base) or 41 (upgraded), two ticks after the last slice,
        // at the full distance.
        TickScheduler.schedule(1 + phases * 2, () -> {
            particle(level, ModParticles.TIDE_WHORL, endpoint.add(0.0, 0.25, 0.0), 4, 0.25, 0.02);
            for (int ring = 0; ring < 3; ring++) {
                ring(level, ring % 2 == 0 ? ModParticles.TIDE_FOAM : ModParticles.TIDE_RIBBON,
                        endpoint, 1.5 + ring * (upgraded ? 1.65 : 1.3), upgraded ? 22 : 16, 0.04);
            }
            // Endpoint targets are hurt even if the sweep already hit them, because the damaged
            // set only limits the sweep.
            for (final LivingEntity target : targets(level, endpoint, upgraded ? 11.0 : 8.0, player, broom)) {
                target.hurt(level.damageSources().playerAttack(player), upgraded ? 9.0f : 6.0f);
                Vec3 outward = target.position().subtract(endpoint);
                if (outward.lengthSqr() > 0.01) {
                    outward = outward.normalize();
                    target.push(outward.x * (upgraded ? 0.68 : 0.50), upgraded ? 0.76 : 0.56, outward.z * (upgraded ? 0.68 : 0.50));
                }
            }
            sound(level, endpoint, SoundEvents.GENERIC_SPLASH, 1.35f, upgraded ? 0.72f : 0.84f);
        });
        return true;
    }

    /**
     * Finds living entities within a sphere. A cube with side 2 * radius narrows the query, then
     * the squared-distance test trims its corners. The caster is always left out, and an empty
     * list means nothing is in range.
     */
    private static List<LivingEntity> targets(
            final ServerLevel level,
            final Vec3 center,
            final double radius,
            final ServerPlayer source,
            final BroomEntity broom) {
        final AABB area = AABB.ofSize(center, radius * 2.0, radius * 2.0, radius * 2.0);
        return level.getEntitiesOfClass(LivingEntity.class, area,
                entity -> entity.isAlive() && entity != source && entity.distanceToSqr(center) <= radius * radius);
    }

    /**
     * Draws a small spiral around an enemy whose points climb from 0.8 below the center to just
     * under 0.8 above it. The radius switches between 0.55 and 0.75, and the spiral turns 0.65 rad
     * each pulse.
     */
    private static void groveHelix(final ServerLevel level, final Vec3 center, final int pulse, final boolean upgraded) {
        final int count = upgraded ? 10 : 7;
        for (int index = 0; index < count; index++) {
            final double angle = index / (double) count * 6.2831855f + pulse * 0.65;
            final double radius = 0.55 + (index % 2) * 0.20;
            final Vec3 point = center.add(Math.cos(angle) * radius, index / (double) count * 1.6 - 0.8, Math.sin(angle) * radius);
            particle(level, index % 3 == 0 ? ModParticles.GROVE_WISP : ModParticles.GROVE_ROOT, point, 1, 0.0, 0.01);
        }
    }

    private static void waveSlice(
            final ServerLevel level,
            final Vec3 center,
            final Vec3 perpendicular,
            final int phase,
            final boolean upgraded) {
        final int count = upgraded ? 11 : 8;
        final double width = upgraded ? 3.7 : 2.8;
        for (int index = 0; index < count; index++) {
            // normalized spans -1 to 1 across the points, and the count == 1 guard avoids dividing
            // by zero. With 8 base points the ends sit ±2.8 blocks out at height 0, and the two
            // middle points at ±1/7 reach about 0.99.
            final double normalized = count == 1 ? 0.0 : index / (double) (count - 1) * 2.0 - 1.0;
            final double height = (1.0 - Math.abs(normalized)) * (upgraded ? 1.55 : 1.15);
            final Vec3 point = center.add(perpendicular.scale(normalized * width)).add(0.0, height, 0.0);
            particle(level, index % 3 == 0 ? ModParticles.TIDE_FOAM : ModParticles.TIDE_DROP, point, 1, 0.0, 0.02);
            if (index % 2 == 0) {
                particle(level, ModParticles.TIDE_RIBBON, point.add(0.0, 0.35, 0.0), 1, 0.0, 0.01);
            }
        }
        // The arc particle appears only on even phases.
        if (phase % 2 == 0) {
            particle(level, ModParticles.TIDE_ARC, center.add(0.0, 0.22, 0.0), 2, 0.08, 0.01);
        }
    }

    /**
     * Places count particles evenly on a flat horizontal circle, so a count of 4 puts them at 0,
     * 90, 180 and 270 degrees. Each is sent with zero spread so it sits exactly on the circle.
     */
    private static void ring(
            final ServerLevel level,
            final ParticleOptions particle,
            final Vec3 center,
            final double radius,
            final int count,
            final double speed) {
        for (int index = 0; index < count; index++) {
            final double angle = 6.2831855f * index / count;
            particle(level, particle, center.add(Math.cos(angle) * radius, 0.0, Math.sin(angle) * radius), 1, 0.0, speed);
        }
    }

    /**
     * Sends a single cluster, and spread is the same random offset on all three axes.
     */
    private static void burst(
            final ServerLevel level,
            final ParticleOptions particle,
            final Vec3 center,
            final int count,
            final double spread,
            final double speed) {
        particle(level, particle, center, count, spread, speed);
    }

    /**
     * Broadcasts through sendParticles, using the same spread on x, y and z, with speed as the
     * particle speed argument.
     */
    private static void particle(
            final ServerLevel level,
            final ParticleOptions particle,
            final Vec3 point,
            final int count,
            final double spread,
            final double speed) {
        level.sendParticles(particle, point.x, point.y, point.z, count, spread, spread, spread, speed);
    }

    /**
     * The null player means no one is left out of hearing it, and it plays in the PLAYERS sound
     * category.
     */
    private static void sound(
            final ServerLevel level,
            final Vec3 point,
            final SoundEvent sound,
            final float volume,
            final float pitch) {
        level.playSound(null, point.x, point.y, point.z, sound, SoundSource.PLAYERS, volume, pitch);
    }
}
