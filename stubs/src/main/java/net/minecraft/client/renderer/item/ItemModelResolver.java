/* Plain stand-in for the game's ItemModelResolver: an item's model is its id, as the game's default item model is. Not the game's code. */
package net.minecraft.client.renderer.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemModelResolver {
    public void updateForTopItem(ItemStackRenderState state, ItemStack stack, ItemDisplayContext displayContext,
            Level level, ItemOwner owner, int seed) {
        state.clear();
        if (!stack.isEmpty()) {
            state.model = BuiltInRegistries.ITEM.getKey(stack.getItem());
            state.displayContext = displayContext;
        }
    }
}
