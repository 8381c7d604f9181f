/*
 * Registers every item when the class initializes: one broom per BroomVariant that stacks to 1,
 * one scroll per BroomFamily except MAGIC that stacks to 16, block items for the workbench, rack
 * and scroll table, and the creative tab. Items are gathered into enum maps and then exposed as
 * read-only views. The tab's callbacks use these views to list brooms, then scrolls, then the
 * three blocks. Each item's properties carry an item key made from the same id as its
 * registration.
 */
package com.ellarel.magicbrooms.registry;

import com.ellarel.magicbrooms.MagicBrooms;
import com.ellarel.magicbrooms.content.BroomFamily;
import com.ellarel.magicbrooms.content.BroomVariant;
import com.ellarel.magicbrooms.item.BroomItem;
import com.ellarel.magicbrooms.item.ScrollItem;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ModItems {
    /**
     * Filled only in the static block; an EnumMap iterates in enum declaration order, which sets
     * the order shown in the tab.
     */
    private static final EnumMap<BroomVariant, BroomItem> MUTABLE_BROOMS = new EnumMap<>(BroomVariant.class);
    private static final EnumMap<BroomFamily, ScrollItem> MUTABLE_SCROLLS = new EnumMap<>(BroomFamily.class);

    /**
     * Read-only views over the mutable maps, assigned only after both maps are filled.
     */
    public static final Map<BroomVariant, BroomItem> BROOMS;
    public static final Map<BroomFamily, ScrollItem> SCROLLS;
    public static final BlockItem BROOM_WORKBENCH;
    public static final BlockItem BROOM_RACK;
    public static final BlockItem SCROLL_TABLE;
    public static final CreativeModeTab TAB;

    static {
        for (BroomVariant variant : BroomVariant.values()) {
            MUTABLE_BROOMS.put(variant, register(variant.id(), new BroomItem(variant, properties(variant.id()).stacksTo(1))));
        }
        // The magic family has no scroll.
        for (BroomFamily family : BroomFamily.values()) {
            if (family == BroomFamily.MAGIC) continue;
            String scrollId = family.id() + "_scroll";
            MUTABLE_SCROLLS.put(family, register(scrollId, new ScrollItem(family, properties(scrollId).stacksTo(16))));
        }
        // Naming ModBlocks fields here loads that class first, so the blocks exist before their
        // items are built.
        BROOM_WORKBENCH = register("broom_workbench", new BlockItem(ModBlocks.BROOM_WORKBENCH, properties("broom_workbench")));
        BROOM_RACK = register("broom_rack", new BlockItem(ModBlocks.BROOM_RACK, properties("broom_rack")));
        SCROLL_TABLE = register("scroll_table", new BlockItem(ModBlocks.SCROLL_TABLE, properties("scroll_table")));
        BROOMS = Collections.unmodifiableMap(MUTABLE_BROOMS);
        SCROLLS = Collections.unmodifiableMap(MUTABLE_SCROLLS);
        // BROOMS and SCROLLS are assigned above this line, so the icon and display callbacks can
        // read them whenever they run.
        TAB = Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, MagicBrooms.id("magic_brooms"), FabricCreativeModeTab.builder()
                .title(Component.translatable("itemGroup.brooms.brooms"))
                .icon(() -> new ItemStack(BROOMS.get(BroomVariant.MAGIC_UPGRADED)))
                .displayItems((parameters, output) -> {
                    for (BroomVariant variant : BroomVariant.values()) output.accept(BROOMS.get(variant));
                    for (BroomFamily family : BroomFamily.values()) {
                        ScrollItem scroll = SCROLLS.get(family);
                        // MAGIC has no scroll, so its lookup returns null and is skipped.
                        if (scroll != null) output.accept(scroll);
                    }
                    output.accept(BROOM_WORKBENCH);
                    output.accept(SCROLL_TABLE);
                    output.accept(BROOM_RACK);
                })
                .build());
    }

    public static void initialize() {
    }

    /**
     * Builds a stack of one of the registered broom for the given variant.
     */
    public static ItemStack broomStack(BroomVariant variant) {
        return new ItemStack(BROOMS.get(variant));
    }

    private static <T extends Item> T register(String id, T item) {
        return Registry.register(BuiltInRegistries.ITEM, MagicBrooms.id(id), item);
    }

    private static Item.Properties properties(String id) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, MagicBrooms.id(id));
        return new Item.Properties().setId(key);
    }
}
