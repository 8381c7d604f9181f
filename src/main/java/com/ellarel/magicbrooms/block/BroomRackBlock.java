/*
 * Keeps a horizontally facing, invisibly rendered rack block whose click and collision boxes reach
 * past its own cell, covering 1.75 blocks across its width and more than a block in height. Each
 * click is turned into a slot index, 0 to 2, from where it lands across the rack. interactSlot
 * then passes that index with the held stack, or an empty one, to BroomRackBlockEntity on the
 * server only. A server-side ticker runs that entity's serverTick. The shapes are picked by
 * whether FACING lies on the Z or the X axis.
 */
package com.ellarel.magicbrooms.block;

import com.ellarel.magicbrooms.block.entity.BroomRackBlockEntity;
import com.ellarel.magicbrooms.registry.ModBlockEntities;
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
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BroomRackBlock extends BaseEntityBlock {
    public static final MapCodec<BroomRackBlock> CODEC = simpleCodec(BroomRackBlock::new);

    /**
     * Reuses the vanilla horizontal facing property, so only north, south, east and west are valid
     * values.
     */
    public static final EnumProperty<Direction> FACING = HorizontalDirectionalBlock.FACING;

    /**
     * Measured in blocks from the block centre across the rack, so hits within 0.18 either side of
     * the centre pick the middle slot.
     */
    private static final double CENTER_SLOT_HALF_WIDTH = 0.18;
    /**
     * Spans from -6 to 22 pixels across the width, 28 pixels or 1.75 blocks, and 26 pixels high,
     * so a click on the overhanging ends still reaches this block.
     */
    private static final VoxelShape NORTH_SOUTH_INTERACTION_SHAPE = Block.box(-6.0, 0.0, 3.0, 22.0, 26.0, 13.0);
    private static final VoxelShape EAST_WEST_INTERACTION_SHAPE = Block.box(3.0, 0.0, -6.0, 13.0, 26.0, 22.0);
    /**
     * A base plate, two posts, two rails and three pegs. The pegs are centred at -2, 8 and 18
     * pixels, which is 10 pixels either side of the centre, the same spacing the particle offset
     * uses in BroomRackBlockEntity.effects.
     */
    private static final VoxelShape NORTH_SOUTH_COLLISION_SHAPE = Shapes.or(
            Block.box(-6.0, 0.0, 4.0, 22.0, 2.0, 12.0),
            Block.box(-5.0, 2.0, 10.0, -3.0, 24.0, 12.0), Block.box(19.0, 2.0, 10.0, 21.0, 24.0, 12.0),
            Block.box(-5.0, 13.0, 10.0, 21.0, 15.0, 12.0), Block.box(-5.0, 24.0, 10.0, 21.0, 26.0, 12.0),
            Block.box(-4.0, 12.0, 5.0, 0.0, 14.0, 10.0), Block.box(6.0, 12.0, 5.0, 10.0, 14.0, 10.0),
            Block.box(16.0, 12.0, 5.0, 20.0, 14.0, 10.0));
    /**
     * The same parts as the north-south shape with the X and Z ranges swapped, for racks that face
     * east or west.
     */
    private static final VoxelShape EAST_WEST_COLLISION_SHAPE = Shapes.or(
            Block.box(4.0, 0.0, -6.0, 12.0, 2.0, 22.0),
            Block.box(4.0, 2.0, -5.0, 6.0, 24.0, -3.0), Block.box(4.0, 2.0, 19.0, 6.0, 24.0, 21.0),
            Block.box(4.0, 13.0, -5.0, 6.0, 15.0, 21.0), Block.box(4.0, 24.0, -5.0, 6.0, 26.0, 21.0),
            Block.box(6.0, 12.0, -4.0, 11.0, 14.0, 0.0), Block.box(6.0, 12.0, 6.0, 11.0, 14.0, 10.0),
            Block.box(6.0, 12.0, 16.0, 11.0, 14.0, 20.0));

    public BroomRackBlock(final BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    public BlockState getStateForPlacement(final BlockPlaceContext context) {
        // The opposite of the placer's horizontal direction, so the rack's front turns toward the
        // player who placed it.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected InteractionResult useItemOn(final ItemStack stack, final BlockState state, final Level level,
            final BlockPos pos, final Player player,
            final InteractionHand hand, final BlockHitResult hit) {
        // Reports success on both sides whatever the rack did, even when it only sent a message,
        // so the click is never passed on to the held item's own use.
        interactSlot(level, pos, player, stack, clickedSlot(state, pos, hit));
        return level.isClientSide() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER;
    }

    @Override
    protected InteractionResult useWithoutItem(final BlockState state, final Level level, final BlockPos pos,
            final Player player,
            final BlockHitResult hit) {
        // With an empty stack, the rack entity treats the click as taking a broom out.
        interactSlot(level, pos, player, ItemStack.EMPTY, clickedSlot(state, pos, hit));
        return level.isClientSide()
                ? InteractionResult.SUCCESS.withoutItem()
                : InteractionResult.SUCCESS_SERVER.withoutItem();
    }

    /**
     * Public and static so a click can be routed here by slot from elsewhere; on the client, or
     * when no rack entity is at pos, it does nothing.
     */
    public static void interactSlot(final Level level, final BlockPos pos, final Player player,
            final ItemStack held,
            final int slot) {
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof BroomRackBlockEntity rack) {
            rack.interact(player, held, slot);
        }
    }

    // Picks the slot from where the hit lands along the rack's width.
    private static int clickedSlot(final BlockState state, final BlockPos pos, final BlockHitResult hit) {
        // Example: FACING north gives east, with X step +1 and Z step 0. A hit at pos.x + 0.9
        // gives a localX of 0.4, above 0.18, so slot 0. A hit at pos.x + 0.1 gives -0.4, so slot
        // 2.
        final Direction across = state.getValue(FACING).getClockWise();
        final double localX = hit.getLocation().x - (pos.getX() + 0.5);
        final double localZ = hit.getLocation().z - (pos.getZ() + 0.5);
        // Projects the hit offset onto the across axis, so depth toward the front or back has no
        // effect. Because the click box overhangs, this value can run from -0.875 to 0.875, not
        // just ±0.5.
        final double acrossOffset = localX * across.getStepX() + localZ * across.getStepZ();
        if (acrossOffset > CENTER_SLOT_HALF_WIDTH) {
            return 0;
        }
        if (acrossOffset < -CENTER_SLOT_HALF_WIDTH) {
            return 2;
        }
        return 1;
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(final BlockPos pos, final BlockState state) {
        return new BroomRackBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(final Level level, final BlockState state,
            final BlockEntityType<T> type) {
        // Clients get no ticker. createTickerHelper yields a ticker only when the type matches
        // BROOM_RACK.
        return level.isClientSide()
                ? null
                : createTickerHelper(type, ModBlockEntities.BROOM_RACK,
                        (tickLevel, tickPos, tickState, rack) -> BroomRackBlockEntity.serverTick(tickLevel, tickPos,
                                tickState, rack));
    }

    @Override
    protected RenderShape getRenderShape(final BlockState state) {
        // No block model is drawn for this block.
        return RenderShape.INVISIBLE;
    }

    @Override
    protected VoxelShape getShape(final BlockState state, final BlockGetter level, final BlockPos pos,
            final CollisionContext context) {
        // Axis Z means the rack faces north or south, so its width runs along X.
        return state.getValue(FACING).getAxis() == Direction.Axis.Z
                ? NORTH_SOUTH_INTERACTION_SHAPE
                : EAST_WEST_INTERACTION_SHAPE;
    }

    @Override
    protected VoxelShape getCollisionShape(final BlockState state, final BlockGetter level, final BlockPos pos,
            final CollisionContext context) {
        // Unlike the solid click box, collision follows only the frame and pegs, so entities can
        // pass through the gaps.
        return state.getValue(FACING).getAxis() == Direction.Axis.Z
                ? NORTH_SOUTH_COLLISION_SHAPE
                : EAST_WEST_COLLISION_SHAPE;
    }

    @Override
    protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }
}
