/*
 * Plain stand-in for the game's LightningBolt: on its first tick it hurts and ignites living
 * entities within 3 blocks, then it is gone after a few ticks. Not the game's code.
 */
package net.minecraft.world.entity;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;

public class LightningBolt extends Entity {
    private ServerPlayer cause;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    public void setCause(ServerPlayer cause) {
        this.cause = cause;
    }

    public ServerPlayer getCause() {
        return cause;
    }

    @Override
    public void tick() {
        super.tick();
        // This stub only ignites and hurts living entities, once, on tick 1; the game's bolt also
        // places fire blocks and calls thunderHit on nearby entities, which can change some mobs.
        if (tickCount == 1 && level() instanceof ServerLevel level) {
            AABB area = AABB.ofSize(position(), 6.0, 6.0, 6.0);
            for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, area,
                    entity -> entity.isAlive() && entity.distanceToSqr(position()) <= 9.0)) {
                target.igniteForSeconds(8.0F);
                target.hurtServer(level, level.damageSources().lightningBolt(), 5.0F);
            }
        }
        if (tickCount >= 3) {
            discard();
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
    }
}
