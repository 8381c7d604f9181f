/*
 * Keeps a horizontally facing, invisibly rendered workbench block whose clicks go to
 * BroomWorkbenchBlockEntity.interact on the server, with the held stack or an empty stack. Both
 * use paths report success on either side whatever the entity does. The outline is one fixed
 * shape that does not depend on FACING.
 */
package com.ellarel.magicbrooms.block;

import com.ellarel.magicbrooms.block.entity.BroomWorkbenchBlockEntity;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BroomWorkbenchBlock extends BaseEntityBlock {
    public static final MapCodec<BroomWorkbenchBlock> CODEC = simpleCodec(BroomWorkbenchBlock::new);

    /**
     * Reuses the vanilla horizontal facing property, so only the four compass directions are
     * valid; BroomWorkbenchRenderer turns the bench by it.
     */
    public static final EnumProperty<Direction> FACING = HorizontalDirectionalBlock.FACING;

    /**
     * The bench fills its cell up to 14 pixels, the same box for every FACING.
     */
    private static final VoxelShape SHAPE = Block.box(0, 0, 0, 16, 14, 16);

    public BroomWorkbenchBlock(final BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    public BlockState getStateForPlacement(final BlockPlaceContext context) {
        // Faces the bench toward the player who placed it.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected InteractionResult useItemOn(final ItemStack stack, final BlockState state, final Level level,
            final BlockPos pos, final Player player,
            final InteractionHand hand, final BlockHitResult hit) {
        // Only the server touches the bench entity; success on both sides keeps the held item's
        // own use from running after a click.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof BroomWorkbenchBlockEntity bench) {
            bench.interact(player, stack);
        }
        return level.isClientSide() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER;
    }

    @Override
    protected InteractionResult useWithoutItem(final BlockState state, final Level level, final BlockPos pos,
            final Player player,
            final BlockHitResult hit) {
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof BroomWorkbenchBlockEntity bench) {
            // An empty stack tells the entity the player clicked with an empty hand.
            bench.interact(player, ItemStack.EMPTY);
        }
        return level.isClientSide()
                ? InteractionResult.SUCCESS.withoutItem()
                : InteractionResult.SUCCESS_SERVER.withoutItem();
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(final BlockPos pos, final BlockState state) {
        return new BroomWorkbenchBlockEntity(pos, state);
    }

    @Override
    protected RenderShape getRenderShape(final BlockState state) {
        // No block model is drawn for this block.
        return RenderShape.INVISIBLE;
    }

    @Override
    protected VoxelShape getShape(final BlockState state, final BlockGetter level, final BlockPos pos,
            final CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }
}
