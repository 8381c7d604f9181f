/*
 * Block entity for a broom rack that displays up to three single broom items. interact, which does
 * nothing off the server, places a broom from the player's hand or returns one to them, chooses
 * the slot from the requested index or a scan, then plays smoke and sound and calls sync. dropAll
 * spills and clears the slots, and the NBT overrides save and load the same three-slot list.
 */
package com.ellarel.magicbrooms.tile;

import com.ellarel.magicbrooms.content.MagicParticleType;
import com.ellarel.magicbrooms.item.BroomItem;
import com.ellarel.magicbrooms.util.ParticleDispatcher;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.inventory.ItemStackHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.NonNullList;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.WorldServer;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;

public final class BroomRackBlockEntity extends SyncedBlockEntity implements IAnimatable {
    /**
     * A fixed list of 3 slots, each starting as the empty stack. Its size sets the bounds that
     * broom(), firstEmpty and lastOccupied check.
     */
    private final NonNullList<ItemStack> brooms = NonNullList.func_191197_a(3, ItemStack.field_190927_a);
    private final AnimationFactory animationFactory = new AnimationFactory(this);

    public ItemStack broom(final int slot) {
        // Out-of-range slots return the empty stack, so callers such as renderers can ask for any
        // index without a bounds check.
        return slot >= 0 && slot < this.brooms.size() ? this.brooms.get(slot) : ItemStack.field_190927_a;
    }

    public void interact(final EntityPlayer player, final ItemStack held, final int preferredSlot) {
        if (!(this.field_145850_b instanceof WorldServer)) {
            return;
        }
        final WorldServer serverWorld = (WorldServer) this.field_145850_b;
        // Placing: the requested slot is used if it is free, otherwise the lowest free slot. For
        // example, with slots [A, empty, empty] and preferredSlot 0, the broom goes into slot 1.
        if (held.func_77973_b() instanceof BroomItem) {
            final int slot = this.brooms.get(preferredSlot).func_190926_b() ? preferredSlot : this.firstEmpty();
            if (slot < 0) {
                this.message(player, "brooms.rack.full");
                return;
            }
            // The rack keeps its own copy with count 1, so a stack of several brooms puts only one
            // on display.
            final ItemStack displayed = held.func_77946_l();
            displayed.func_190920_e(1);
            this.brooms.set(slot, displayed);
            // The hand stack loses one item only when the player's field_75098_d flag is clear;
            // otherwise the player keeps the broom and the rack still gets its copy.
            if (!player.field_71075_bZ.field_75098_d) {
                held.func_190918_g(1);
            }
            this.effects(serverWorld, slot, true);
            this.message(player, "brooms.rack.placed");
            this.sync();
        }
        else if (held.func_190926_b()) {
            // Removing mirrors placing but scans from the top. With slots [A, B, empty] and an
            // empty preferredSlot 2, slot 1 (B) is taken.
            final int slot = !this.brooms.get(preferredSlot).func_190926_b() ? preferredSlot : this.lastOccupied();
            if (slot < 0) {
                this.message(player, "brooms.rack.empty");
                return;
            }
            final ItemStack recovered = this.brooms.get(slot);
            // The slot is cleared before the stack is given to the player, so it cannot be handed
            // out twice.
            this.brooms.set(slot, ItemStack.field_190927_a);
            // If the inventory cannot take the broom, it is dropped as an item by the player.
            if (!player.field_71071_by.func_70441_a(recovered)) {
                player.func_71019_a(recovered, false);
            }
            this.effects(serverWorld, slot, false);
            this.message(player, "brooms.rack.removed");
            this.sync();
        }
        else {
            this.message(player, "brooms.rack.need_broom");
        }
    }

    public void dropAll() {
        // Returns early when there is no world or when the world's field_72995_K flag is set, so
        // items are dropped only once, on the server side.
        if (this.field_145850_b == null || this.field_145850_b.field_72995_K) {
            return;
        }
        for (int index = 0; index < this.brooms.size(); index++) {
            final ItemStack stack = this.brooms.get(index);
            if (!stack.func_190926_b()) {
                InventoryHelper.func_180173_a(this.field_145850_b, this.field_174879_c.func_177958_n() + 0.5D,
                    this.field_174879_c.func_177956_o() + 0.9D, this.field_174879_c.func_177952_p() + 0.5D, stack);
            }
            // Every slot is reset, including ones already empty, so a later save cannot write the
            // dropped brooms back.
            this.brooms.set(index, ItemStack.field_190927_a);
        }
    }

    private int firstEmpty() {
        for (int index = 0; index < this.brooms.size(); index++) {
            if (this.brooms.get(index).func_190926_b()) {
                return index;
            }
        }
        return -1;
    }

    private int lastOccupied() {
        for (int index = this.brooms.size() - 1; index >= 0; index--) {
            if (!this.brooms.get(index).func_190926_b()) {
                return index;
            }
        }
        return -1;
    }

    private void effects(final WorldServer serverWorld, final int slot, final boolean placed) {
        // Shifts the smoke along one horizontal axis to match the slot: slot 0 gives -0.625, slot
        // 1 gives 0 and slot 2 gives +0.625 from the block centre.
        final double offset = (slot - 1) * 0.625D;
        ParticleDispatcher.send(serverWorld, MagicParticleType.BEDROCK_BASIC_SMOKE,
            this.field_174879_c.func_177958_n() + 0.5D + offset, this.field_174879_c.func_177956_o() + 1.25D,
            this.field_174879_c.func_177952_p() + 0.5D,
            6, 0.16D, 0.15D, 0.16D, 0.02D);
        // Placing and removing use different sounds. The placing pitch rises with the slot, 0.9,
        // 0.98 and 1.06, while removing always uses 1.15.
        this.field_145850_b.func_184133_a(null, this.field_174879_c, placed
            ? SoundEvents.field_187885_gS : SoundEvents.field_187638_cR,
            SoundCategory.BLOCKS, 0.75F, placed ? 0.9F + slot * 0.08F : 1.15F);
    }

    private void message(final EntityPlayer player, final String key) {
        player.func_146105_b(new TextComponentTranslation(key), true);
    }

    @Override
    public void func_145839_a(final NBTTagCompound tag) {
        super.func_145839_a(tag);
        // The slots are cleared first so any slot that is missing from the saved tag does not keep
        // a stack from before the load.
        this.brooms.clear();
        ItemStackHelper.func_191283_b(tag, this.brooms);
    }

    @Override
    public NBTTagCompound func_189515_b(final NBTTagCompound tag) {
        super.func_189515_b(tag);
        ItemStackHelper.func_191282_a(tag, this.brooms);
        return tag;
    }

    @Override
    public void registerControllers(final AnimationData data) {
        // No animation controllers.
    }

    @Override
    public AnimationFactory getFactory() {
        return this.animationFactory;
    }
}
