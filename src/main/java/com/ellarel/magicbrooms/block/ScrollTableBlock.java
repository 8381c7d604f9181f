/*
 * Keeps a horizontally facing, invisibly rendered table block whose clicks go to
 * ScrollTableBlockEntity.interact on the server, with the held stack or an empty stack. Both use
 * paths report success on either side whatever the entity does. The outline is one fixed shape
 * that does not depend on FACING.
 */
package com.ellarel.magicbrooms.block;

import com.ellarel.magicbrooms.block.entity.ScrollTableBlockEntity;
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
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class ScrollTableBlock extends BaseEntityBlock {
    public static final MapCodec<ScrollTableBlock> CODEC = simpleCodec(ScrollTableBlock::new);

    /**
     * Reuses the vanilla horizontal facing property, so only the four compass directions are
     * valid.
     */
    public static final EnumProperty<Direction> FACING = HorizontalDirectionalBlock.FACING;

    /**
     * A top plate from 6 to 8 pixels high, four legs from 0 to 6, and two crossbars at height 3 to
     * 4. The same boxes serve every FACING, so the outline does not turn with the block.
     */
    private static final VoxelShape SHAPE = Shapes.or(
            Block.box(2, 6, 3, 14, 8, 13), Block.box(3, 0, 4, 5, 6, 6), Block.box(11, 0, 4, 13, 6, 6),
            Block.box(3, 0, 10, 5, 6, 12), Block.box(11, 0, 10, 13, 6, 12),
            Block.box(4, 3, 4, 12, 4, 6), Block.box(4, 3, 10, 12, 4, 12));

    public ScrollTableBlock(final BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    public BlockState getStateForPlacement(final BlockPlaceContext context) {
        // Faces the block toward the player who placed it.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected InteractionResult useItemOn(final ItemStack stack, final BlockState state, final Level level,
            final BlockPos pos, final Player player,
            final InteractionHand hand, final BlockHitResult hit) {
        // Only the server touches the table entity; the client only reports success.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof ScrollTableBlockEntity table) {
            table.interact(player, stack);
        }
        // Success on both sides keeps the held item's own use from running after a click.
        return level.isClientSide() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER;
    }

    @Override
    protected InteractionResult useWithoutItem(final BlockState state, final Level level, final BlockPos pos,
            final Player player,
            final BlockHitResult hit) {
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof ScrollTableBlockEntity table) {
            // An empty stack tells the entity the player clicked with an empty hand.
            table.interact(player, ItemStack.EMPTY);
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
        return new ScrollTableBlockEntity(pos, state);
    }

    @Override
    protected RenderShape getRenderShape(final BlockState state) {
        // No block model is drawn for this block.
        return RenderShape.INVISIBLE;
    }

    @Override
    protected VoxelShape getShape(final BlockState state, final BlockGetter level, final BlockPos pos,
            final CollisionContext context) {
        // With no separate collision override, this shape also serves for collision by default.
        return SHAPE;
    }

    @Override
    protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }
}
