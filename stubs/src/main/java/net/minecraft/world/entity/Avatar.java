/*
 * Plain stand-in for the game's Avatar: the living entity a player is drawn as. Not the game's
 * code.
 */
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Avatar extends LivingEntity {
    protected Avatar(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }
}
