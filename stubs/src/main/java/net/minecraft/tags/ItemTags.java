/*
 * Plain stand-in for the game's ItemTags: the tags the mod reads; Items fills their members. Not
 * the game's code.
 */
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> PLANKS = new TagKey<>(Identifier.withDefaultNamespace("planks"));
    public static final TagKey<Item> LOGS = new TagKey<>(Identifier.withDefaultNamespace("logs"));

    private ItemTags() {
    }
}
