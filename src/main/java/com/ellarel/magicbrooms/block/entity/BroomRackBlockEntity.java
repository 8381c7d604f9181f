/*
 * Stores up to three brooms in a rack, in slots 0 to 2 that match the slot indices BroomRackBlock
 * derives from clicks. interact puts a broom into a slot or takes one out, falling back to another
 * slot when the preferred one can't be used. It then plays particles and a sound at that slot,
 * shows an overlay message, and calls sync to mark the entity for saving and push its data to
 * clients. dropAll empties the rack into the world just before the block is removed. serverTick
 * runs a one-time cleanup of neighbouring BROOM_RACK_SIDE blocks for each loaded entity.
 */
package com.ellarel.magicbrooms.block.entity;

import com.ellarel.magicbrooms.block.BroomRackBlock;
import com.ellarel.magicbrooms.item.BroomItem;
import com.ellarel.magicbrooms.registry.ModBlockEntities;
import com.ellarel.magicbrooms.registry.ModBlocks;
import com.ellarel.magicbrooms.registry.ModParticles;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Prediction;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class BroomRackBlockEntity extends BlockEntity {
    /**
     * Fixed at three slots; broom(slot) with an index outside 0 to 2 throws an
     * IndexOutOfBoundsException.
     */
    private final NonNullList<ItemStack> brooms = NonNullList.withSize(3, ItemStack.EMPTY);
    /**
     * Never saved or loaded, so it starts false for every new or reloaded entity, and the cleanup
     * runs once per load.
     */
    private boolean legacySidesCleaned;

    public BroomRackBlockEntity(final BlockPos pos, final BlockState state) {
        super(ModBlockEntities.BROOM_RACK, pos, state);
    }

    public ItemStack broom(final int slot) {
        return brooms.get(slot);
    }

    // Once per loaded rack, removes leftover side blocks next to it.
    public static void serverTick(final Level level, final BlockPos pos, final BlockState state,
            final BroomRackBlockEntity rack) {
        // A state without FACING cannot give a width axis, so the cleanup is skipped, and the flag
        // stays false.
        if (rack.legacySidesCleaned || !state.hasProperty(BroomRackBlock.FACING)) {
            return;
        }
        // Set before the loop, so even a rack with no side blocks is only checked once.
        rack.legacySidesCleaned = true;
        final Direction across = state.getValue(BroomRackBlock.FACING).getClockWise();
        // The two neighbours along the rack's width. Only positions that actually hold
        // BROOM_RACK_SIDE are removed; other blocks are left alone.
        for (BlockPos side : new BlockPos[] { pos.relative(across), pos.relative(across.getOpposite()) }) {
            if (level.getBlockState(side).is(ModBlocks.BROOM_RACK_SIDE)) {
                level.removeBlock(side, false);
            }
        }
    }

    public void interact(final Player player, final ItemStack held, final int preferredSlot) {
        // Only a server level can send particles and sync, so client calls are ignored.
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        if (held.getItem() instanceof BroomItem) {
            // Example: with slot 1 clicked but full and slot 0 empty, firstEmpty scans from 0 and
            // the broom goes into slot 0.
            final int slot = brooms.get(preferredSlot).isEmpty() ? preferredSlot : firstEmpty();
            if (slot < 0) {
                message(player, "brooms.rack.full");
                return;
            }
            // Stores a one-item copy, so the rack's stack is separate from the player's. Creative
            // players keep their stack.
            brooms.set(slot, held.copyWithCount(1));
            if (!player.getAbilities().instabuild) {
                held.shrink(1);
            }
            effects(serverLevel, slot, true);
            message(player, "brooms.rack.placed");
            sync();
        } else if (held.isEmpty()) {
            // Example: with slot 0 clicked but empty and brooms in slots 1 and 2, lastOccupied
            // scans from the top and slot 2 is emptied.
            final int slot = !brooms.get(preferredSlot).isEmpty() ? preferredSlot : lastOccupied();
            if (slot < 0) {
                message(player, "brooms.rack.empty");
                return;
            }
            final ItemStack recovered = brooms.get(slot);
            brooms.set(slot, ItemStack.EMPTY);
            // If the inventory cannot take the broom, it is dropped at the player on the server.
            if (!player.getInventory().add(recovered)) {
                player.drop(recovered, false, Prediction.SERVER_ONLY);
            }
            effects(serverLevel, slot, false);
            message(player, "brooms.rack.removed");
            sync();
        } else {
            // Any held item that is neither a broom nor empty changes nothing.
            message(player, "brooms.rack.need_broom");
        }
    }

    /**
     * Clears every slot, even empty ones, so a second call drops nothing twice.
     */
    public void dropAll() {
        if (level == null || level.isClientSide()) {
            return;
        }
        for (int index = 0; index < brooms.size(); index++) {
            final ItemStack stack = brooms.get(index);
            if (!stack.isEmpty()) {
                // Each broom drops from the block centre, 0.9 blocks up.
                Containers.dropItemStack(level, worldPosition.getX() + 0.5, worldPosition.getY() + 0.9,
                        worldPosition.getZ() + 0.5, stack);
            }
            brooms.set(index, ItemStack.EMPTY);
        }
    }

    /**
     * Returns -1 when all three slots are full; interact treats that as a full rack.
     */
    private int firstEmpty() {
        for (int index = 0; index < brooms.size(); index++) {
            if (brooms.get(index).isEmpty()) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Returns -1 when no slot holds a broom; interact treats that as an empty rack.
     */
    private int lastOccupied() {
        for (int index = brooms.size() - 1; index >= 0; index--) {
            if (!brooms.get(index).isEmpty()) {
                return index;
            }
        }
        return -1;
    }

    private void effects(final ServerLevel level, final int slot, final boolean placed) {
        final Direction across = getBlockState().getValue(BroomRackBlock.FACING).getClockWise();
        // Slot 0 sits 0.625 blocks toward the clockwise side, slot 1 at the centre, and slot 2
        // 0.625 blocks the other way. This is the same mapping clickedSlot uses, where a positive
        // offset picks slot 0.
        final double offset = (1 - slot) * 10.0 / 16.0;
        final double x = worldPosition.getX() + 0.5 + across.getStepX() * offset;
        final double z = worldPosition.getZ() + 0.5 + across.getStepZ() * offset;
        // Six particles spread about 0.16 blocks across and 0.15 vertically, a quarter block above
        // the top of the block.
        level.sendParticles(ModParticles.BEDROCK_BASIC_SMOKE, x, worldPosition.getY() + 1.25, z, 6, 0.16, 0.15, 0.16,
                0.02);
        // A null player means everyone nearby hears it, the acting player included. Placing raises
        // the pitch by slot, 0.9, 0.98 and 1.06, while removing always uses 1.15.
        level.playSound(null, worldPosition,
                placed ? SoundEvents.WOODEN_BUTTON_CLICK_ON : SoundEvents.ITEM_PICKUP, SoundSource.BLOCKS, 0.75F,
                placed ? 0.9F + slot * 0.08F : 1.15F);
    }

    private void message(final Player player, final String key) {
        player.sendOverlayMessage(Component.translatable(key));
    }

    /**
     * setChanged marks the entity for saving. sendBlockUpdated with flag 3 sends the update to
     * clients through getUpdatePacket.
     */
    private void sync() {
        setChanged();
        if (level != null) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }

    @Override
    protected void loadAdditional(final ValueInput input) {
        super.loadAdditional(input);
        // Cleared first, so slots missing from the saved data end up empty instead of keeping old
        // stacks.
        brooms.clear();
        ContainerHelper.loadAllItems(input, brooms);
    }

    @Override
    protected void saveAdditional(final ValueOutput output) {
        super.saveAdditional(output);
        ContainerHelper.saveAllItems(output, brooms);
    }

    @Override
    public void preRemoveSideEffects(final BlockPos pos, final BlockState state) {
        // Runs before the block goes away, so the stored brooms drop into the world.
        dropAll();
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(final HolderLookup.Provider registries) {
        // The update tag is the full saved item data, so clients see the same broom slots as the
        // server.
        return saveWithoutMetadata(registries);
    }
}
