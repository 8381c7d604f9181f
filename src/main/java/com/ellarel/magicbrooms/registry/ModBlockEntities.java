/*
 * Registers the block entity types for the broom workbench, broom rack and scroll table, each
 * built from its block entity constructor and valid only on the matching block from ModBlocks. The
 * registrations run in the static initializer, so reading these fields first loads ModBlocks;
 * calling initialize is what forces that loading at a chosen moment.
 */
package com.ellarel.magicbrooms.registry;

import com.ellarel.magicbrooms.MagicBrooms;
import com.ellarel.magicbrooms.block.entity.BroomRackBlockEntity;
import com.ellarel.magicbrooms.block.entity.BroomWorkbenchBlockEntity;
import com.ellarel.magicbrooms.block.entity.ScrollTableBlockEntity;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class ModBlockEntities {
    public static final BlockEntityType<BroomWorkbenchBlockEntity> BROOM_WORKBENCH =
            Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, MagicBrooms.id("broom_workbench"),
                    new BlockEntityType<>(BroomWorkbenchBlockEntity::new, Set.of(ModBlocks.BROOM_WORKBENCH)));
    public static final BlockEntityType<BroomRackBlockEntity> BROOM_RACK =
            Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, MagicBrooms.id("broom_rack"),
                    new BlockEntityType<>(BroomRackBlockEntity::new, Set.of(ModBlocks.BROOM_RACK)));
    public static final BlockEntityType<ScrollTableBlockEntity> SCROLL_TABLE =
            Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, MagicBrooms.id("scroll_table"),
                    new BlockEntityType<>(ScrollTableBlockEntity::new, Set.of(ModBlocks.SCROLL_TABLE)));

    /**
     * Has no body: invoking it makes Java initialize the class, which performs the registrations
     * above.
     */
    public static void initialize() {
    }
}
