/*
 * Lets a player riding a broom fire that broom's ability by using a scroll of the same family. The
 * client only reports success. The server checks the item cooldown and asks BroomAbilities.cast to
 * run the ability. Only after a cast succeeds does it start the cooldown, take one scroll outside
 * creative mode, play a sound and show a message.
 */
package com.ellarel.magicbrooms.item;

import com.ellarel.magicbrooms.ability.BroomAbilities;
import com.ellarel.magicbrooms.content.BroomFamily;
import com.ellarel.magicbrooms.entity.BroomEntity;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class ScrollItem extends Item {
    /**
     * Compared with the ridden broom's variant family, so one scroll type works only on brooms of
     * its own family.
     */
    private final BroomFamily family;

    public ScrollItem(BroomFamily family, Properties properties) {
        super(properties);
        this.family = family;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Returns PASS rather than FAIL when the player is not riding a broom of this family, so
        // the use falls through to other handling.
        if (!(player.getVehicle() instanceof BroomEntity broom) || broom.variant().family() != family) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
            if (player.getCooldowns().isOnCooldown(stack)) {
                // The remaining seconds are the remaining cooldown fraction times the variant's
                // cooldown in ticks, divided by 20 and rounded up; for example 0.42 of 200 ticks
                // is 84 ticks, or 4.2 seconds, shown as 5.
                player.sendOverlayMessage(Component.translatable("brooms.message.cooldown",
                        Math.ceil(player.getCooldowns().getCooldownPercent(stack, 0) * broom.variant().abilityCooldown() / 20.0)));
                return InteractionResult.FAIL;
            }
            // A refused cast returns before the cooldown and the consumption, so the scroll is
            // kept and can be tried again at once.
            if (!BroomAbilities.cast(serverPlayer, broom)) {
                return InteractionResult.FAIL;
            }
            player.getCooldowns().addCooldown(stack, broom.variant().abilityCooldown());
            if (!player.getAbilities().instabuild) stack.shrink(1);
            level.playSound(null, player.blockPosition(), SoundEvents.PLAYER_LEVELUP,
                    SoundSource.PLAYERS, 0.45f, 1.5f);
            player.sendOverlayMessage(Component.translatable("brooms.message.ability_cast"));
        }
        return level.isClientSide() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER;
    }
}
