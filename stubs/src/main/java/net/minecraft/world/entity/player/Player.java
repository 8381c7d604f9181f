/*
 * Plain stand-in for the game's Player: inventory and hands, abilities, item cooldowns, overlay
 * messages and drops. Not the game's code.
 */
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends Avatar {
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();

    protected Player(EntityType<? extends Player> type, Level level) {
        super(type, level);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        // The off hand always holds nothing here; the game's player keeps a separate off-hand
        // slot.
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelectedItem() : ItemStack.EMPTY;
    }

    public void sendOverlayMessage(Component message) {
        level().report("overlay: " + message.getString());
    }

    /** Drops the stack at the player as an item entity. */
    public ItemEntity drop(ItemStack stack, boolean randomly, Prediction prediction) {
        if (stack.isEmpty()) {
            return null;
        }
        // The randomly and prediction arguments are ignored and no throw motion is given, unlike
        // the game, which tosses the item forward.
        ItemEntity item = new ItemEntity(level(), getX(), getY() + 1.3, getZ(), stack.copy());
        level().report("dropped " + stack + " at " + position());
        level().addFreshEntity(item);
        return item;
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }
}
