/*
 * Plain stand-in for the game's MobEffects: the effects the mod gives. Not the game's code.
 */
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect NIGHT_VISION = new MobEffect("night_vision");
    public static final MobEffect WATER_BREATHING = new MobEffect("water_breathing");
    public static final MobEffect REGENERATION = new MobEffect("regeneration");
    public static final MobEffect RESISTANCE = new MobEffect("resistance");
    public static final MobEffect ABSORPTION = new MobEffect("absorption");
    public static final MobEffect SLOWNESS = new MobEffect("slowness");
    public static final MobEffect WEAKNESS = new MobEffect("weakness");
    public static final MobEffect CONDUIT_POWER = new MobEffect("conduit_power");

    private MobEffects() {
    }
}
