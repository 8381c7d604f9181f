/*
 * Plain stand-in for the game's ContainerHelper: saves the non-empty stacks of a list with their
 * slots under "Items", and loads them back. Not the game's code.
 */
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class ContainerHelper {
    private ContainerHelper() {
    }

    public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items) {
        ValueOutput.ListBuilder list = output.list("Items");
        for (int slot = 0; slot < items.size(); slot++) {
            ItemStack stack = items.get(slot);
            if (!stack.isEmpty()) {
                ValueOutput entry = list.addChild();
                entry.putInt("Slot", slot);
                stack.save(entry);
            }
        }
    }

    public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
        for (ValueInput entry : input.childrenListOrEmpty("Items")) {
            int slot = entry.getIntOr("Slot", -1);
            ItemStack stack = ItemStack.load(entry);
            if (slot >= 0 && slot < items.size() && !stack.isEmpty()) {
                items.set(slot, stack);
            }
        }
    }
}
