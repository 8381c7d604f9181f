/*
 * Creates and registers the mod's four blocks when the class is initialized. The workbench, rack
 * and scroll table are wooden, non-occluding blocks. The rack side block is fragile, has no
 * collision, can be replaced and drops no loot. Each block's properties carry a block registry key
 * built from the same id string that is later passed to register, so the key and the registered
 * name agree.
 */
package com.ellarel.magicbrooms.registry;

import com.ellarel.magicbrooms.MagicBrooms;
import com.ellarel.magicbrooms.block.BroomRackBlock;
import com.ellarel.magicbrooms.block.BroomRackSideBlock;
import com.ellarel.magicbrooms.block.BroomWorkbenchBlock;
import com.ellarel.magicbrooms.block.ScrollTableBlock;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class ModBlocks {
    public static final BroomWorkbenchBlock BROOM_WORKBENCH = register("broom_workbench",
            new BroomWorkbenchBlock(properties("broom_workbench")
                    .strength(2.2f, 6.0f)
                    .sound(SoundType.WOOD)
                    .noOcclusion()));
    public static final BroomRackBlock BROOM_RACK = register("broom_rack",
            new BroomRackBlock(properties("broom_rack")
                    .strength(1.8f, 5.0f)
                    .sound(SoundType.WOOD)
                    .noOcclusion()));
    public static final ScrollTableBlock SCROLL_TABLE = register("scroll_table",
            new ScrollTableBlock(properties("scroll_table")
                    .strength(1.6f, 4.0f)
                    .sound(SoundType.WOOD)
                    .noOcclusion()));
    /**
     * A hardness of 0.15 makes it break almost at once, noLootTable means breaking it drops
     * nothing, and replaceable lets placing another block overwrite it.
     */
    public static final BroomRackSideBlock BROOM_RACK_SIDE = register("broom_rack_side",
            new BroomRackSideBlock(properties("broom_rack_side")
                    .strength(0.15f, 5.0f)
                    .sound(SoundType.WOOD)
                    .noOcclusion()
                    .noCollision()
                    .replaceable()
                    .noLootTable()));

    public static void initialize() {
    }

    /**
     * Returns the block it was given with its own type, so each field keeps the subclass rather
     * than plain Block.
     */
    private static <T extends Block> T register(String id, T block) {
        return Registry.register(BuiltInRegistries.BLOCK, MagicBrooms.id(id), block);
    }

    /**
     * Builds fresh properties on each call, so settings chained for one block never carry over to
     * another.
     */
    private static BlockBehaviour.Properties properties(String id) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, MagicBrooms.id(id));
        return BlockBehaviour.Properties.of().setId(key);
    }
}
