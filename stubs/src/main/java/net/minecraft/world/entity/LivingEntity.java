/*
 * Plain stand-in for the game's LivingEntity: health, damage, effects (regeneration heals), body
 * rotation, and plain falling and friction when not riding. Not the game's code.
 */
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health = 20.0F;
    public float yBodyRot;
    public float yBodyRotO;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public float getHealth() {
        return health;
    }

    public float getMaxHealth() {
        return 20.0F;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(getMaxHealth(), health));
    }

    public void setYBodyRot(float yBodyRot) {
        this.yBodyRot = yBodyRot;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0.0F;
    }

    /**
     * Keeps an effect already there unless the new one is stronger, or as strong and longer; a
     * new or stronger effect is reported, a longer one of the same strength only replaces.
     */
    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.getEffect());
        if (old != null && (effect.getAmplifier() < old.getAmplifier()
                || effect.getAmplifier() == old.getAmplifier() && effect.getDuration() <= old.getDuration())) {
            return false;
        }
        effects.put(effect.getEffect(), effect);
        if (old == null || effect.getAmplifier() > old.getAmplifier()) {
            level().report("effect " + effect + " on " + this);
        }
        return true;
    }

    /** A living rider that stops riding stands on top of its vehicle, at the vehicle's x and z. */
    @Override
    public void stopRiding() {
        Entity vehicle = getVehicle();
        super.stopRiding();
        if (vehicle != null) {
            setPos(vehicle.getX(), vehicle.getBoundingBox().maxY(), vehicle.getZ());
        }
    }

    public boolean hasEffect(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance getEffect(MobEffect effect) {
        return effects.get(effect);
    }

    public List<MobEffectInstance> getActiveEffects() {
        return List.copyOf(effects.values());
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (!isAlive()) {
            return false;
        }
        setHealth(health - amount);
        level.report(String.format(Locale.ROOT, "damage %.1f (%s) to %s, health %.1f", amount, source, this, health));
        if (health <= 0.0F) {
            level.report(this + " died");
            discard();
        }
        return true;
    }

    public void heal(float amount) {
        if (health < getMaxHealth()) {
            setHealth(health + amount);
            level().report(String.format(Locale.ROOT, "%s healed to %.1f", this, health));
        }
    }

    @Override
    public void tick() {
        super.tick();
        yBodyRotO = yBodyRot;
        MobEffectInstance regeneration = effects.get(MobEffects.REGENERATION);
        // Regeneration heals each time its own remaining ticks reach a multiple of 50 >> amplifier,
        // so a level I effect shorter than 50 ticks never heals.
        if (regeneration != null && regeneration.getDuration() % Math.max(1, 50 >> regeneration.getAmplifier()) == 0) {
            heal(1.0F);
        }
        effects.values().removeIf(effect -> !effect.tick());
        if (!isPassenger()) {
            Vec3 motion = getDeltaMovement();
            if (!isNoGravity()) {
                motion = motion.add(0.0, -0.08, 0.0);
            }
            move(MoverType.SELF, motion);
            double friction = onGround() ? 0.6 : 0.91;
            setDeltaMovement(new Vec3(motion.x * friction, onGround() ? 0.0 : motion.y * 0.98, motion.z * friction));
        }
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        health = (float) input.getDoubleOr("Health", getMaxHealth());
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.putDouble("Health", health);
    }
}
