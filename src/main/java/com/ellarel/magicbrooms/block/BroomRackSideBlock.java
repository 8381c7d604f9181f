/*
 * A plain block left beside racks by older versions; its properties are set in ModBlocks, and
 * BroomRackBlockEntity.serverTick removes it next to a loaded rack.
 */
package com.ellarel.magicbrooms.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class BroomRackSideBlock extends Block {
    public BroomRackSideBlock(final BlockBehaviour.Properties properties) {
        super(properties);
    }
}
