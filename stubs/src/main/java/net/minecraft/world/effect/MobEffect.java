/*
 * Plain stand-in for the game's MobEffect: a named effect. Not the game's code.
 */
package net.minecraft.world.effect;

public record MobEffect(String name) {
    @Override
    public String toString() {
        return name;
    }
}
