/*
 * Plain stand-in for the game's BaseEntityBlock: a block with a block entity and its own codec,
 * and the ticker helper that matches its type. Not the game's code.
 */
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;

public abstract class BaseEntityBlock extends Block implements EntityBlock {
    protected BaseEntityBlock(Properties properties) {
        super(properties);
    }

    /** Every block with a block entity names its own codec. */
    protected abstract MapCodec<? extends BaseEntityBlock> codec();

    /** The ticker when the type asked for is the expected one, else null. */
    @SuppressWarnings("unchecked")
    protected static <E extends BlockEntity, A extends BlockEntity> BlockEntityTicker<A> createTickerHelper(
            BlockEntityType<A> type, BlockEntityType<E> expected, BlockEntityTicker<? super E> ticker) {
        return expected == type ? (BlockEntityTicker<A>) ticker : null;
    }
}
