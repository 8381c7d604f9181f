/*
 * Plain stand-in for the game's DamageSources: builds the damage sources the mod and the host
 * use. Not the game's code.
 */
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public final class DamageSources {
    public DamageSource playerAttack(Player player) {
        return new DamageSource("player", player);
    }

    public DamageSource lightningBolt() {
        return new DamageSource("lightning_bolt", null);
    }

    public DamageSource onFire() {
        return new DamageSource("on_fire", null);
    }

    public DamageSource generic(Entity attacker) {
        return new DamageSource("generic", attacker);
    }
}
