/*
 * Plain stand-in for the game's ItemEntity: a dropped stack lying in the world. Not the game's
 * code.
 */
package net.minecraft.world.entity.item;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;

    public ItemEntity(net.minecraft.world.entity.EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        this(EntityTypes.ITEM, level);
        this.item = item;
        snapTo(x, y, z);
    }

    public ItemStack getItem() {
        return item;
    }

    @Override
    public void tick() {
        // Unlike the game's item entity, this one never despawns, never merges with nearby stacks
        // and cannot be picked up.
        super.tick();
        move(MoverType.SELF, getDeltaMovement().add(0.0, -0.04, 0.0));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // All damage is ignored here, while the game's item entity is destroyed by fire, lava or
        // explosions.
        return false;
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        item = ItemStack.load(input);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        item.save(output);
    }

    @Override
    public String toString() {
        return super.toString() + " (" + item + ")";
    }
}
