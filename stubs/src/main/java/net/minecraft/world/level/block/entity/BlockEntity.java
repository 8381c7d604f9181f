/*
 * Plain stand-in for the game's BlockEntity: its type, level, position and block state, saving
 * to and loading from a CompoundTag through ValueOutput and ValueInput, and the update tag it
 * sends. Not the game's code.
 */
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    protected Level level;
    protected final BlockPos worldPosition;
    private BlockState blockState;

    protected BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.worldPosition = pos;
        this.blockState = state;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public BlockPos getBlockPos() {
        return worldPosition;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    public void setBlockState(BlockState blockState) {
        this.blockState = blockState;
    }

    /** Marks the block entity as changed so the world saves it. */
    public void setChanged() {
    }

    protected void loadAdditional(ValueInput input) {
    }

    protected void saveAdditional(ValueOutput output) {
    }

    /** Runs just before the block is removed or replaced. */
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
    }

    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return null;
    }

    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return new CompoundTag();
    }

    public final CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        saveAdditional(new ValueOutput(tag));
        return tag;
    }

    public final void loadWithComponents(ValueInput input) {
        loadAdditional(input);
    }

    @Override
    public String toString() {
        return type + " at " + worldPosition;
    }
}
