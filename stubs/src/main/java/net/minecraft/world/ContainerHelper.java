/*
 * Plain stand-in for the game's ContainerHelper: saves the non-empty stacks of a list with their
 * slots under "Items", and loads them back. Not the game's code.
 */
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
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
                entry.putString("id", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
                entry.putInt("count", stack.getCount());
            }
        }
    }

    public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
        for (ValueInput entry : input.childrenListOrEmpty("Items")) {
            int slot = entry.getIntOr("Slot", -1);
            if (slot >= 0 && slot < items.size()) {
                BuiltInRegistries.ITEM.getOptional(Identifier.parse(entry.getStringOr("id", "minecraft:air")))
                        .ifPresent(item -> items.set(slot, new ItemStack(item, entry.getIntOr("count", 1))));
            }
        }
    }
}
