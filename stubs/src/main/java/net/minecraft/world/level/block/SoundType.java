/*
 * Plain stand-in for the game's SoundType: the material sound set a block uses. Not the game's
 * code.
 */
package net.minecraft.world.level.block;

public record SoundType(String name) {
    public static final SoundType WOOD = new SoundType("wood");
    public static final SoundType STONE = new SoundType("stone");
}
