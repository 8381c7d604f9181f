package com.ellarel.magicbrooms.item;

import com.ellarel.magicbrooms.content.BroomVariant;
import com.ellarel.magicbrooms.entity.BroomEntity;
import com.ellarel.magicbrooms.registry.ModEntities;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Item that spawns a broom entity of its fixed variant in front of the player.
 */
public final class BroomItem extends Item {
    private final BroomVariant variant;

    public BroomItem(BroomVariant variant, Item.Properties properties) {
        super(properties);
        this.variant = variant;
    }

    public BroomVariant variant() {
        return variant;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Returns early on this side with no entity created, so only the other side spawns a broom
        // and consumes the stack.
        if (level.f_46443_) {
            return InteractionResultHolder.m_19092_(stack, true);
        }

        Vec3 look = player.m_20154_();
        // Only the first and third look components are scaled by 1.4, with a fixed 0.2 added to
        // the middle one. Looking along +x gives an offset of (1.4, 0.2, 0).
        Vec3 location = player.m_20182_().m_82520_(look.f_82479_ * 1.4, 0.2, look.f_82481_ * 1.4);

        BroomEntity broom = ModEntities.BROOM.m_20615_(level);
        // If creation yields null, the use fails and the stack is left unchanged.
        if (broom == null) {
            return InteractionResultHolder.m_19100_(stack);
        }
        // The variant is set before the entity is added, so it enters the level already carrying
        // it.
        broom.setVariant(variant);
        broom.m_7678_(location.f_82479_, location.f_82480_, location.f_82481_, player.m_146908_(), 0.0F);

        // When this check fails, nothing is added and nothing is consumed.
        if (!level.m_45786_(broom)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        level.m_7967_(broom);
        level.m_5594_(null, player.m_142538_(), SoundEvents.f_12019_, SoundSource.PLAYERS, 0.6F, 0.8F);
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        return InteractionResultHolder.m_19092_(stack, false);
    }
}
