/*
 * Plain stand-in for the game's ItemLike: anything that names an item. Not the game's code.
 */
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
