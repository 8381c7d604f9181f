/*
 * Simulates a rideable flying broom entity whose behaviour depends on a synced variant and on a
 * synced assembly-preview flag. Each tick takes one of three paths: the server-side scripted
 * assembly flight that carries the broom to a player and turns it into an item, player-controlled
 * flight driven by input that setFlightInput stores and that expires after five ticks, or parked
 * falling and friction when there is no rider. Controlled flight builds velocity by hand because
 * gravity is disabled, then moves the broom, turns it toward the rider's yaw, eases pitch and
 * visual bank, and spawns family-specific trails. Interaction mounts the player, or with sneak
 * returns the broom as an item.
 */
package com.ellarel.magicbrooms.entity;

import com.ellarel.magicbrooms.content.BroomFamily;
import com.ellarel.magicbrooms.content.BroomVariant;
import com.ellarel.magicbrooms.registry.ModItems;
import com.ellarel.magicbrooms.registry.ModParticles;

import java.util.UUID;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

/**
 * Only the variant survives saving; the input, bank, dash and assembly fields exist only in memory
 * for the entity's current lifetime.
 */
public class BroomEntity extends Entity {
    /**
     * Shared multiplier on horizontal response, climb, dive, pitch lift, takeoff and dash
     * strength, so changing it rescales all thrust together.
     */
    private static final double THRUST_SCALE = 0.9;
    private static final double HORIZONTAL_SPEED_SCALE = 1.08;
    private static final double RIDER_REAR_OFFSET = 0.1;
    private static final double RIDER_VERTICAL_OFFSET = -0.15;
    private static final double TRAIL_REAR_OFFSET = 1.0;
    /**
     * Stored as the enum ordinal so the variant syncs to clients as a plain int and is read back
     * through BroomVariant.byOrdinal.
     */
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.defineId(BroomEntity.class, EntityDataSerializers.INT);
    /**
     * While true, tick runs only the assembly flight, and interact, canAddPassenger and isPickable
     * all refuse the broom.
     */
    private static final EntityDataAccessor<Boolean> ASSEMBLY_PREVIEW = SynchedEntityData.defineId(BroomEntity.class, EntityDataSerializers.BOOLEAN);

    private float forwardInput;
    private float strafeInput;
    private boolean ascendInput;
    private boolean descendInput;
    /**
     * Holds last tick's ascend state so the Ender dash fires only on the tick ascend changes from
     * released to pressed.
     */
    private boolean previousAscendInput;
    private int lastInputTick;
    /**
     * Ticks until another dash is allowed; counted down once per tick in every branch except the
     * assembly flight.
     */
    private int dashCooldown;
    private float visualBank;
    private float previousVisualBank;
    private UUID assemblyTarget;
    private Vec3 assemblyStart;
    private int assemblyTick;
    private int assemblyDuration;

    /**
     * Gravity stays off so that vertical motion comes only from the values computed in
     * tickControlledFlight and tickParked.
     */
    public BroomEntity(EntityType<? extends BroomEntity> type, Level level) {
        super(type, level);
        this.setNoGravity(true);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // New brooms default to the MAGIC variant until setVariant or loaded save data replaces
        // it.
        builder.define(VARIANT, BroomVariant.MAGIC.ordinal());
        builder.define(ASSEMBLY_PREVIEW, false);
    }

    public BroomVariant variant() {
        return BroomVariant.byOrdinal(this.entityData.get(VARIANT));
    }

    public void setVariant(BroomVariant variant) {
        this.entityData.set(VARIANT, variant.ordinal());
    }

    public boolean isAssemblyPreview() {
        return this.entityData.get(ASSEMBLY_PREVIEW);
    }

    public void setFlightInput(float forward, float strafe, boolean ascend, boolean descend) {
        // Axes are clamped to [-1, 1], so a forward of 1.7 becomes 1.0 and cannot push speed past
        // the cruise target.
        this.forwardInput = Math.max(-1.0F, Math.min(1.0F, forward));
        this.strafeInput = Math.max(-1.0F, Math.min(1.0F, strafe));
        this.ascendInput = ascend;
        this.descendInput = descend;
        // Stamps the arrival tick; tickControlledFlight zeroes all inputs once more than five
        // ticks pass without a new call.
        this.lastInputTick = this.tickCount;
    }

    public float visualBank(float partialTick) {
        // With partialTick 0 this returns last tick's bank and with 1 the current one, which
        // smooths the roll between ticks.
        return Mth.lerp(partialTick, this.previousVisualBank, this.visualBank);
    }

    public void startAssemblyFlight(ServerPlayer target, Vec3 start) {
        this.assemblyTarget = target.getUUID();
        this.assemblyStart = start;
        this.assemblyTick = 0;
        // The flight lasts 38 ticks for upgraded variants and 32 otherwise; tickAssemblyFlight
        // divides by this value to get progress.
        this.assemblyDuration = this.variant().upgraded() ? 38 : 32;
        // Setting the synced flag switches tick into the assembly branch on the server and blocks
        // riding and picking on both sides.
        this.entityData.set(ASSEMBLY_PREVIEW, true);
        this.setNoGravity(true);
    }

    @Override
    public void tick() {
        super.tick();
        // Captured before any update so visualBank(partialTick) interpolates across exactly this
        // tick's change.
        this.previousVisualBank = this.visualBank;

        // The preview branch returns early, so dashCooldown and previousAscendInput stay frozen
        // during the assembly flight.
        if (this.isAssemblyPreview()) {
            this.tickAssemblyFlight();
            return;
        }

        LivingEntity rider = this.getControllingPassenger();
        if (rider instanceof Player player) {
            this.tickControlledFlight(player);
            // Passive effects are applied only on the server; flight itself runs on both sides.
            if (!this.level().isClientSide()) {
                this.tickPassives(player);
            }
        } else {
            this.tickParked();
        }

        if (this.dashCooldown > 0) {
            this.dashCooldown--;
        }
        // Recorded after flight so the next tick's dash check compares against this tick's ascend
        // state.
        this.previousAscendInput = this.ascendInput;
    }

    private void tickControlledFlight(Player player) {
        BroomVariant config = this.variant();
        // Drop stale input if the client stopped sending updates
        if (this.tickCount - this.lastInputTick > 5) {
            this.forwardInput = 0.0F;
            this.strafeInput = 0.0F;
            this.ascendInput = false;
            this.descendInput = false;
        }

        Vec3 view = player.getLookAngle();
        // The look vector is flattened so looking up or down does not shrink the wish direction;
        // pitch feeds vertical motion through pitchLift instead.
        Vec3 forward = new Vec3(view.x, 0.0D, view.z);
        // When the rider looks almost straight up or down the flattened vector is nearly zero, so
        // the yaw alone supplies the heading.
        if (forward.lengthSqr() < 1.0E-4D) {
            forward = Vec3.directionFromRotation(0.0F, player.getYRot());
        }
        forward = forward.normalize();
        // Horizontal perpendicular to forward, obtained by swapping x and z and negating one;
        // forward (0,0,1) gives (-1,0,0).
        Vec3 right = new Vec3(-forward.z, 0.0D, forward.x);
        // Strafe counts at 72%; forward 1 with strafe 1 gives length sqrt(1 + 0.5184) ≈ 1.23,
        // which inputStrength then caps at 1.
        Vec3 wishDirection = forward.scale(this.forwardInput).add(right.scale(this.strafeInput * 0.72D));
        double inputStrength = Math.min(1.0D, wishDirection.length());

        // Normalizing is skipped for a near-zero vector, which would otherwise have no direction
        // to scale.
        if (wishDirection.lengthSqr() > 1.0E-4D) {
            wishDirection = wishDirection.normalize();
        }

        boolean inWater = config.family() == BroomFamily.TIDE && this.isInWater();
        // With a zero speedAmplifier and forward term the base is 0.22, which the next line scales
        // to 0.2376 blocks per tick.
        double cruiseSpeed = 0.22D + config.speedAmplifier() * 0.029D + config.forward() * 5.2D;
        cruiseSpeed *= HORIZONTAL_SPEED_SCALE;
        if (inWater) {
            cruiseSpeed *= config.upgraded() ? 1.32D : 1.22D;
        }
        // Reversing flies at 58% of cruise speed.
        if (this.forwardInput < 0.0F) {
            cruiseSpeed *= 0.58D;
        }
        // The dive boost applies only while descending with some horizontal input and a positive
        // diveBoost.
        if (this.descendInput && inputStrength > 0.0D && config.diveBoost() > 0.0D) {
            cruiseSpeed += config.diveBoost() * 2.2D;
        }

        Vec3 current = this.getDeltaMovement();
        Vec3 horizontal = new Vec3(current.x, 0.0D, current.z);
        Vec3 targetHorizontal = wishDirection.scale(cruiseSpeed * inputStrength);
        // A response of 0.095 × 0.9 = 0.0855 closes about 8.5% of the gap to the target each tick
        // (0.1035 when upgraded), which gives gradual acceleration.
        double response = inputStrength > 0.0D
            ? (config.upgraded() ? 0.115D : 0.095D) * THRUST_SCALE : 0.0D;

        if (inputStrength > 0.0D) {
            horizontal = horizontal.add(targetHorizontal.subtract(horizontal).scale(response));
        } else {
            // Without input there is no thrust, only damping: 0.72 per tick on the ground stops
            // the broom quickly, while 0.982 in the air lets it coast.
            horizontal = horizontal.scale(this.onGround() ? 0.72D : 0.982D);
        }

        // Caps speed 10% (16% upgraded) above cruise; a dash added later is not capped on its own
        // tick but is clipped back here on the next one.
        double maxHorizontal = cruiseSpeed * (config.upgraded() ? 1.16D : 1.10D);
        if (horizontal.length() > maxHorizontal) {
            horizontal = horizontal.normalize().scale(maxHorizontal);
        }

        // The 0.01 floor keeps the division defined when cruise speed is zero; the ratio scales
        // aerodynamicLift.
        double speedRatio = Mth.clamp(
            horizontal.length() / Math.max(0.01D, cruiseSpeed),
            0.0D,
            1.15D
        );
        double gravity = inWater ? -0.012D : -0.034D;
        double passiveBuoyancy = inWater ? 0.018D : 0.010D;
        double aerodynamicLift = (inWater ? 0.012D : 0.021D) * speedRatio;
        double climbThrust = this.ascendInput
            ? (config.upgraded() ? 0.060D : 0.050D) * THRUST_SCALE : 0.0D;
        double diveThrust = this.descendInput
            ? (config.upgraded() ? -0.070D : -0.058D) * THRUST_SCALE : 0.0D;
        double pitchLift = Mth.clamp(view.y, -0.55D, 0.45D)
            * Math.max(0.0F, this.forwardInput) * 0.032D * THRUST_SCALE;
        // Steady state solves v = 0.965v + sum: airborne with no input and no speed, the sum is
        // -0.024, giving about -0.69, so the clamp's -0.48 becomes the fall speed; at full speed
        // the sum is -0.003 and the broom settles near -0.086.
        double vertical = current.y * (inWater ? 0.88D : 0.965D)
            + gravity + passiveBuoyancy + aerodynamicLift + climbThrust + diveThrust + pitchLift;
        vertical = Mth.clamp(
            vertical,
            inWater ? -0.24D : -0.48D,
            config.upgraded() ? 0.31D : 0.26D
        );

        // On the ground vertical motion is zeroed unless ascending, which forces a takeoff of at
        // least 0.1125 (0.1305 upgraded).
        if (this.onGround()) {
            vertical = this.ascendInput
                ? Math.max(vertical, (config.upgraded() ? 0.145D : 0.125D) * THRUST_SCALE)
                : 0.0D;
        }

        Vec3 velocity = new Vec3(horizontal.x, vertical, horizontal.z);

        // Ender brooms dash on a fresh ascend press while airborne
        if (config.family() == BroomFamily.ENDER
                && this.ascendInput
                && !this.previousAscendInput
                && !this.onGround()
                && this.dashCooldown <= 0) {
            // The dash adds a one-tick horizontal impulse plus lift on top of the computed
            // velocity, then the cooldown is set to 44 ticks (30 upgraded).
            double dash = (config.upgraded() ? 0.95D : 0.72D) * THRUST_SCALE;
            // Without movement input the dash follows the flattened look heading instead.
            Vec3 dashDirection = inputStrength > 0.0D ? wishDirection : forward;
            double dashLift = (config.upgraded() ? 0.22D : 0.18D) * THRUST_SCALE;
            velocity = velocity.add(dashDirection.x * dash, dashLift, dashDirection.z * dash);
            this.dashCooldown = config.upgraded() ? 30 : 44;
            // Particles and sound come only from the server instance so that clients do not
            // duplicate them.
            if (this.level() instanceof ServerLevel serverLevel) {
                serverLevel.sendParticles(ModParticles.BEDROCK_DRAGON_BREATH,
                    this.getX(), this.getY() + 0.2D, this.getZ(),
                    config.upgraded() ? 12 : 8, 0.65D, 0.35D, 0.65D, 0.04D
                );
                this.level().playSound(null, this.blockPosition(),
                    SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS,
                    0.7F, config.upgraded() ? 1.15F : 0.95F
                );
            }
        }

        // The velocity is stored before moving so the next tick starts from it, and the collision
        // damping below changes it after the move.
        this.setDeltaMovement(velocity);
        this.move(MoverType.SELF, velocity);

        float yawDelta = Mth.wrapDegrees(player.getYRot() - this.getYRot());
        float yawStep = config.upgraded() ? 18.0F : 14.0F;
        // Yaw follows the rider at no more than 14° per tick (18° upgraded), so a 50° turn takes
        // four ticks.
        this.setYRot(this.getYRot() + Mth.clamp(yawDelta, -yawStep, yawStep));
        this.alignRiderBody(player);

        // Pitch mixes 22% of the rider's pitch with a tilt against vertical speed; climbing at
        // 0.26 with level view gives -8.84°, inside the ±19° clamp, and the broom eases 20% toward
        // it.
        float targetPitch = Mth.clamp(player.getXRot() * 0.22F - (float) velocity.y * 34.0F, -19.0F, 19.0F);
        this.setXRot(Mth.lerp(0.2F, this.getXRot(), targetPitch));
        // Bank leans into the remaining yaw gap and the strafe input, e.g. strafe 1 with no yaw
        // gap gives -11°, and is eased 16% per tick.
        float targetBank = Mth.clamp(-yawDelta * 0.72F - this.strafeInput * 11.0F, -24.0F, 24.0F);
        this.visualBank = Mth.lerp(0.16F, this.visualBank, targetBank);
        // Keeps fall distance from building up on the broom while it is being flown.
        this.fallDistance = 0.0D;

        if (this.horizontalCollision) {
            // After hitting a wall the stored velocity loses 78% horizontally and 42% vertically,
            // so the next tick restarts from a slow speed.
            this.setDeltaMovement(this.getDeltaMovement().multiply(0.22D, 0.58D, 0.22D));
            this.visualBank *= 0.55F;
        }

        if (!this.level().isClientSide() && !this.onGround()) {
            this.spawnTrail(config, velocity);
        }
    }

    /**
     * Runs whenever there is no player rider: the bank decays toward level while the broom falls
     * or slides to a stop.
     */
    private void tickParked() {
        this.visualBank = Mth.lerp(0.2F, this.visualBank, 0.0F);
        this.setNoGravity(false);
        Vec3 velocity = this.getDeltaMovement();
        if (!this.onGround()) {
            // In the air the broom gains 0.05 downward each tick, and no clamp limits this fall
            // speed.
            velocity = velocity.add(0.0D, -0.05D, 0.0D);
        } else {
            // On the ground vertical motion is zeroed and horizontal speed decays by 35% per tick.
            velocity = velocity.multiply(0.65D, 0.0D, 0.65D);
        }
        this.setDeltaMovement(velocity);
        this.move(MoverType.SELF, velocity);
        this.setNoGravity(true);
    }

    /**
     * The 45-tick effects are reapplied every tick while ridden, so they last about two seconds
     * after dismounting.
     */
    private void tickPassives(Player player) {
        BroomVariant config = this.variant();
        if (config.upgraded() && !this.onGround()) {
            player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 45, 0, false, false));
        }
        if (config.family() == BroomFamily.TIDE) {
            player.addEffect(new MobEffectInstance(MobEffects.WATER_BREATHING, 45, 0, false, false));
        }
        if (config.family() == BroomFamily.GROVE) {
            int interval = config.upgraded() ? 80 : 100;
            // Regeneration triggers on the broom's own tick count every 100 ticks (80 upgraded),
            // not counted from when riding began.
            if (this.tickCount % interval == 0) {
                player.addEffect(new MobEffectInstance(MobEffects.REGENERATION,
                    config.upgraded() ? 45 : 50, config.upgraded() ? 1 : 0, false, false));
                if (this.level() instanceof ServerLevel serverLevel) {
                    serverLevel.sendParticles(ModParticles.GROVE_SEED,
                        this.getX(), this.getY() + 0.2D, this.getZ(),
                        3, 0.25D, 0.18D, 0.25D, 0.02D);
                }
            }
        }
    }

    private void spawnTrail(BroomVariant config, Vec3 velocity) {
        if (!(this.level() instanceof ServerLevel serverLevel)) {
            return;
        }
        // Particles spawn one block behind the broom along its yaw and 0.18 above its base.
        Vec3 back = Vec3.directionFromRotation(0.0F, this.getYRot())
            .reverse()
            .scale(TRAIL_REAR_OFFSET);
        double x = this.getX() + back.x;
        double y = this.getY() + 0.18D;
        double z = this.getZ() + back.z;
        switch (config.family()) {
            case MAGIC -> {
                int count = config.upgraded() ? 5 : 4;
                for (int index = 0; index < count; index++) {
                    // Particles sit evenly spaced on a 0.6-radius ring offset in world y and z
                    // only, so the ring does not turn with yaw, and it advances 0.31 radians per
                    // tick.
                    double angle = this.tickCount * 0.31D + index * Math.PI * 2.0D / count;
                    serverLevel.sendParticles(
                        config.upgraded() ? ModParticles.WIND_TRAIL_UPGRADED : ModParticles.WIND_TRAIL,
                        x,
                        y + Math.cos(angle) * 0.6D,
                        z + Math.sin(angle) * 0.6D,
                        1,
                        0.0D,
                        0.0D,
                        0.0D,
                        0.0D
                    );
                }
            }
            case FIRE -> serverLevel.sendParticles(
                config.upgraded() ? ModParticles.FIRE_TRAIL_UPGRADED : ModParticles.FIRE_TRAIL,
                x,
                y,
                z,
                config.upgraded() ? 3 : 2,
                config.upgraded() ? 0.5D : 0.4D,
                config.upgraded() ? 0.4D : 0.3D,
                config.upgraded() ? 0.5D : 0.4D,
                config.upgraded() ? 0.08D : 0.06D
            );
            case ICE -> serverLevel.sendParticles(
                config.upgraded() ? ModParticles.ICE_TRAIL_UPGRADED : ModParticles.ICE_TRAIL,
                x,
                y,
                z,
                config.upgraded() ? 3 : 2,
                config.upgraded() ? 1.0D : 0.8D,
                config.upgraded() ? 0.6D : 0.5D,
                config.upgraded() ? 1.0D : 0.8D,
                0.018D
            );
            case LIGHTNING -> serverLevel.sendParticles(
                config.upgraded() ? ModParticles.LIGHTNING_TRAIL_UPGRADED : ModParticles.LIGHTNING_TRAIL,
                x,
                y,
                z,
                config.upgraded() ? 5 : 3,
                config.upgraded() ? 0.8D : 0.6D,
                config.upgraded() ? 0.4D : 0.3D,
                config.upgraded() ? 0.8D : 0.6D,
                config.upgraded() ? 0.08D : 0.05D
            );
            case ENDER -> serverLevel.sendParticles(
                config.upgraded() ? ModParticles.ENDER_TRAIL_UPGRADED : ModParticles.ENDER_TRAIL,
                x,
                y,
                z,
                config.upgraded() ? 4 : 3,
                config.upgraded() ? 0.18D : 0.14D,
                config.upgraded() ? 0.16D : 0.14D,
                config.upgraded() ? 0.18D : 0.14D,
                config.upgraded() ? 0.018D : 0.012D
            );
            case GROVE -> {
                // Grove and Tide emit a base particle every 3 ticks (2 upgraded) and an accent
                // every 7 ticks (4 upgraded).
                if (this.tickCount % (config.upgraded() ? 2 : 3) == 0) {
                    serverLevel.sendParticles(
                        config.upgraded() ? ModParticles.GROVE_TRAIL_UPGRADED : ModParticles.GROVE_TRAIL,
                        x,
                        y,
                        z,
                        1,
                        0.12D,
                        0.12D,
                        0.12D,
                        0.012D
                    );
                }
                if (this.tickCount % (config.upgraded() ? 4 : 7) == 0) {
                    serverLevel.sendParticles(
                        config.upgraded()
                            ? ModParticles.GROVE_TRAIL_ACCENT_UPGRADED
                            : ModParticles.GROVE_TRAIL_ACCENT,
                        x,
                        y + 0.08D,
                        z,
                        1,
                        0.1D,
                        0.1D,
                        0.1D,
                        0.008D
                    );
                }
            }
            case TIDE -> {
                if (this.tickCount % (config.upgraded() ? 2 : 3) == 0) {
                    serverLevel.sendParticles(
                        config.upgraded() ? ModParticles.TIDE_TRAIL_UPGRADED : ModParticles.TIDE_TRAIL,
                        x,
                        y,
                        z,
                        1,
                        0.12D,
                        0.12D,
                        0.12D,
                        0.012D
                    );
                }
                if (this.tickCount % (config.upgraded() ? 4 : 7) == 0) {
                    serverLevel.sendParticles(
                        config.upgraded()
                            ? ModParticles.TIDE_TRAIL_ACCENT_UPGRADED
                            : ModParticles.TIDE_TRAIL_ACCENT,
                        x,
                        y,
                        z,
                        1,
                        0.1D,
                        0.1D,
                        0.1D,
                        0.008D
                    );
                }
            }
            default -> {
            }
        }
    }

    /**
     * Scripted flight from assemblyStart to the target player; clients return at once and only
     * show the position synced from the server.
     */
    private void tickAssemblyFlight() {
        if (this.level().isClientSide()) {
            return;
        }
        // A missing level type, target id or start point means the flight cannot run, so the broom
        // is removed.
        if (!(this.level() instanceof ServerLevel serverLevel)
                || this.assemblyTarget == null
                || this.assemblyStart == null) {
            this.discard();
            return;
        }

        ServerPlayer target = serverLevel.getServer().getPlayerList().getPlayer(this.assemblyTarget);
        // If the player left or is in another level, the broom drops as an item where it is, so it
        // is not lost.
        if (target == null || target.level() != this.level()) {
            this.spawnAtLocation(serverLevel, ModItems.broomStack(this.variant()));
            this.discard();
            return;
        }

        this.assemblyTick++;
        // The destination is recomputed each tick, 1.15 above the player's feet, so the broom
        // follows a moving player.
        Vec3 destination = target.position().add(0.0D, 1.15D, 0.0D);
        // Progress is tick over duration, clamped to 1; tick 16 of 32 gives 0.5.
        double linear = Math.min(1.0D, this.assemblyTick / (double) this.assemblyDuration);
        // Smoothstep easing of the flight progress
        double t = linear * linear * (3.0D - 2.0D * linear);
        // The arc peaks at t = 0.5 with 1.15 blocks of lift (1.45 upgraded) and returns to zero on
        // arrival.
        double arc = Math.sin(Math.PI * t) * (this.variant().upgraded() ? 1.45D : 1.15D);
        Vec3 delta = destination.subtract(this.assemblyStart);
        // Horizontal perpendicular to the path for sideways sway; when start and destination stack
        // vertically it stays near zero and is left unnormalized.
        Vec3 side = new Vec3(-delta.z, 0.0D, delta.x);
        if (side.lengthSqr() > 1.0E-3D) {
            side = side.normalize();
        }
        // Two full side-to-side swings whose 0.12 amplitude fades to nothing as t reaches 1.
        double sway = Math.sin(t * Math.PI * 4.0D) * 0.12D * (1.0D - t);
        Vec3 position = this.assemblyStart.add(delta.scale(t)).add(side.scale(sway)).add(0.0D, arc, 0.0D);
        this.setPos(position);
        // Faces along the path in degrees from atan2, with a ±6° wobble.
        this.setYRot((float) (Math.atan2(-delta.x, delta.z) * 180.0D / Math.PI
            + Math.sin(t * Math.PI * 3.0D) * 6.0D));
        this.setXRot((float) (Math.sin(t * Math.PI * 2.0D) * 5.0D));

        // Puffs of smoke appear on ticks 1, 3, 5, 7 and 9, rising 0.055 per tick above the start.
        if (this.assemblyTick <= 9 && this.assemblyTick % 2 == 1) {
            serverLevel.sendParticles(
                ModParticles.BEDROCK_BASIC_SMOKE,
                this.assemblyStart.x,
                this.assemblyStart.y + this.assemblyTick * 0.055D,
                this.assemblyStart.z,
                2,
                0.18D,
                0.08D,
                0.18D,
                0.01D
            );
        }
        if (this.assemblyTick % 2 == 0) {
            this.spawnTrail(this.variant(), delta.normalize().scale(0.35D));
        }
        // Integer division puts the chime at tick 16 of 32 or tick 19 of 38.
        if (this.assemblyTick == this.assemblyDuration / 2) {
            this.level().playSound(
                null,
                this.blockPosition(),
                SoundEvents.EXPERIENCE_ORB_PICKUP,
                SoundSource.BLOCKS,
                0.55F,
                this.variant().upgraded() ? 1.65F : 1.45F
            );
        }

        if (linear >= 1.0D) {
            // The stack goes into the inventory if possible; otherwise it is dropped at the
            // player.
            if (!target.getInventory().add(ModItems.broomStack(this.variant()))) {
                target.drop(ModItems.broomStack(this.variant()), false, Prediction.SERVER_ONLY);
            }
            serverLevel.sendParticles(
                ModParticles.BEDROCK_BASIC_SMOKE,
                destination.x,
                destination.y,
                destination.z,
                10,
                0.3D,
                0.3D,
                0.3D,
                0.03D
            );
            this.level().playSound(
                null,
                target.blockPosition(),
                SoundEvents.ITEM_PICKUP,
                SoundSource.PLAYERS,
                0.75F,
                1.35F
            );
            // Discarding right after the hand-off keeps the broom from existing as both an entity
            // and an item.
            this.discard();
        }
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        // Preview brooms cannot be ridden or picked up.
        if (this.isAssemblyPreview()) {
            return InteractionResult.FAIL;
        }
        if (player.isShiftKeyDown()) {
            // Sneak pick-up happens only on the server and only with no passengers; both sides
            // still report success.
            if (!this.level().isClientSide() && this.getPassengers().isEmpty()) {
                if (!player.getInventory().add(ModItems.broomStack(this.variant()))) {
                    player.drop(ModItems.broomStack(this.variant()), false, Prediction.SERVER_ONLY);
                }
                this.level().playSound(null, this.blockPosition(), SoundEvents.ITEM_PICKUP,
                    SoundSource.PLAYERS, 0.7F, 1.15F);
                this.discard();
            }
            return this.level().isClientSide() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER;
        }

        if (!this.level().isClientSide()) {
            // startRiding is subject to canAddPassenger, so it does not mount the player when the
            // broom already has a rider.
            player.startRiding(this);
        }
        return this.level().isClientSide() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER;
    }

    @Override
    protected boolean canAddPassenger(Entity passenger) {
        // Allows at most one rider, which must be a player, and none during the assembly preview.
        return this.getPassengers().isEmpty()
            && passenger instanceof Player
            && !this.isAssemblyPreview();
    }

    @Override
    public LivingEntity getControllingPassenger() {
        // Only the first passenger controls the broom; tick additionally requires it to be a
        // Player before flying.
        return this.getFirstPassenger() instanceof LivingEntity living ? living : null;
    }

    @Override
    protected void positionRider(Entity passenger, Entity.MoveFunction moveFunction) {
        if (this.hasPassenger(passenger)) {
            // The seat lies 0.1 behind the centre along the broom's yaw and 0.15 below its
            // position.
            Vec3 seatOffset = Vec3.directionFromRotation(0.0F, this.getYRot())
                .scale(-RIDER_REAR_OFFSET);
            moveFunction.accept(
                passenger,
                this.getX() + seatOffset.x,
                this.getY() + RIDER_VERTICAL_OFFSET,
                this.getZ() + seatOffset.z
            );
            if (passenger instanceof LivingEntity living) {
                this.alignRiderBody(living);
            }
        }
    }

    private void alignRiderBody(LivingEntity rider) {
        // Setting the previous body rotation as well stops the rider's body from interpolating
        // from a stale angle.
        rider.yBodyRotO = this.yRotO;
        rider.setYBodyRot(this.getYRot());
    }

    @Override
    public boolean isPickable() {
        // Preview brooms cannot be targeted, and removed ones never can.
        return !this.isRemoved() && !this.isAssemblyPreview();
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Always returns false, so the broom takes no damage here.
        return false;
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        // A missing Variant key falls back to the MAGIC ordinal.
        this.setVariant(BroomVariant.byOrdinal(input.getIntOr("Variant", BroomVariant.MAGIC.ordinal())));
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.putInt("Variant", this.variant().ordinal());
    }
}
