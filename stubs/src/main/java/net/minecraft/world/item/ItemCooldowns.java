/*
 * Plain stand-in for the game's ItemCooldowns: per-item cooldowns that count down with the
 * owner's ticks. Not the game's code.
 */
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public final class ItemCooldowns {
    private final Map<Item, int[]> cooldowns = new HashMap<>();

    public boolean isOnCooldown(ItemStack stack) {
        return getCooldownPercent(stack, 0.0F) > 0.0F;
    }

    /** The fraction of the cooldown still left: 1 just after it starts, 0 when it is over. */
    public float getCooldownPercent(ItemStack stack, float partialTick) {
        int[] cooldown = cooldowns.get(stack.getItem());
        return cooldown == null ? 0.0F : Math.max(0.0F, (cooldown[0] - partialTick) / cooldown[1]);
    }

    public void addCooldown(ItemStack stack, int ticks) {
        if (ticks > 0) {
            cooldowns.put(stack.getItem(), new int[] {ticks, ticks});
        }
    }

    public void tick() {
        cooldowns.values().forEach(cooldown -> cooldown[0]--);
        cooldowns.values().removeIf(cooldown -> cooldown[0] <= 0);
    }
}
