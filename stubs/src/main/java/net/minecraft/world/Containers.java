/*
 * Plain stand-in for the game's Containers: drops a stack into the world as an item entity. Not
 * the game's code.
 */
package net.minecraft.world;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class Containers {
    private Containers() {
    }

    public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
        level.addFreshEntity(new ItemEntity(level, x, y, z, stack.copy()));
    }
}
