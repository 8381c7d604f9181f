/*
 * Plain stand-in for the game's DamageSource: the kind of damage and who caused it. Not the
 * game's code.
 */
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(String type, Entity attacker) {
    @Override
    public String toString() {
        return attacker == null ? type : type + " by " + attacker;
    }
}
