/*
 * Spawns a broom entity of this item's fixed variant in front of the player and uses up one item.
 * The client side only reports success. Spawning, the sound and shrinking the stack happen on the
 * server.
 */
package com.ellarel.magicbrooms.item;

import com.ellarel.magicbrooms.content.BroomVariant;
import com.ellarel.magicbrooms.entity.BroomEntity;
import com.ellarel.magicbrooms.registry.ModEntities;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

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
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        Vec3 look = player.getLookAngle();
        // Steps 1.4 times the look vector's horizontal parts ahead and lifts 0.2, so facing level
        // along +z gives position plus (0, 0.2, 1.4); looking up or down shortens that step.
        Vec3 location = player.position().add(look.x * 1.4, 0.2, look.z * 1.4);

        // A null entity fails the use without consuming anything.
        BroomEntity broom = ModEntities.BROOM.create(level, EntitySpawnReason.SPAWN_ITEM_USE);
        if (broom == null) {
            return InteractionResult.FAIL;
        }
        broom.setVariant(variant);
        broom.snapTo(location.x, location.y, location.z, player.getYRot(), 0.0F);

        // Checked after snapTo so the collision test uses the broom's box at its final spot; a
        // blocked spot fails and keeps the item.
        if (!level.noCollision(broom)) {
            return InteractionResult.FAIL;
        }

        level.addFreshEntity(broom);
        level.playSound(null, player.blockPosition(), SoundEvents.ITEM_PICKUP, SoundSource.PLAYERS, 0.6F, 0.8F);
        // Players with instabuild keep the stack.
        if (!player.getAbilities().instabuild) {
            stack.shrink(1);
        }
        return InteractionResult.CONSUME;
    }
}
