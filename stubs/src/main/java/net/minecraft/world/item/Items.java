/*
 * Plain stand-in for the game's Items: the vanilla items the mod and the console name,
 * registered under minecraft ids, with the planks and logs tags filled. Not the game's code.
 */
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item OAK_PLANKS = register("oak_planks", ItemTags.PLANKS);
    public static final Item SPRUCE_PLANKS = register("spruce_planks", ItemTags.PLANKS);
    public static final Item OAK_LOG = register("oak_log", ItemTags.LOGS);
    public static final Item BAMBOO_BLOCK = register("bamboo_block");
    public static final Item STRIPPED_BAMBOO_BLOCK = register("stripped_bamboo_block");
    public static final Item HAY_BLOCK = register("hay_block");
    public static final Item PAPER = register("paper");
    public static final Item STICK = register("stick");
    public static final Item BLAZE_POWDER = register("blaze_powder");
    public static final Item PACKED_ICE = register("packed_ice");
    public static final Item AMETHYST_SHARD = register("amethyst_shard");
    public static final Item CHORUS_FRUIT = register("chorus_fruit");
    public static final Item MOSS_BLOCK = register("moss_block");
    public static final Item PRISMARINE_SHARD = register("prismarine_shard");
    public static final Item DIAMOND = register("diamond");
    public static final Item BLAZE_ROD = register("blaze_rod");
    public static final Item BLUE_ICE = register("blue_ice");
    public static final Item COPPER_INGOT = register("copper_ingot");
    public static final Item END_ROD = register("end_rod");
    public static final Item EMERALD = register("emerald");
    public static final Item HEART_OF_THE_SEA = register("heart_of_the_sea");

    private Items() {
    }

    @SafeVarargs
    private static Item register(String id, TagKey<Item>... tags) {
        // Every item here is a plain Item with the default stack size; in the game, block entries
        // such as oak_planks and hay_block are BlockItems.
        Item item = Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(id), new Item(new Item.Properties()));
        for (TagKey<Item> tag : tags) {
            // Tags are filled in code here, whereas the game loads item tags from data packs.
            tag.add(item);
        }
        return item;
    }
}
