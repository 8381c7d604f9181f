/*
 * Plain stand-in for Fabric API's creative tab builder. Not Fabric's code.
 */
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

/**
 * build passes the title, icon and generator on as given; a title that is never set stays null.
 */
public final class FabricCreativeModeTab {
    private FabricCreativeModeTab() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Component title;
        private Supplier<ItemStack> icon = () -> ItemStack.EMPTY;
        private CreativeModeTab.DisplayItemsGenerator generator = (parameters, output) -> {
        };

        public Builder title(Component title) {
            this.title = title;
            return this;
        }

        public Builder icon(Supplier<ItemStack> icon) {
            this.icon = icon;
            return this;
        }

        public Builder displayItems(CreativeModeTab.DisplayItemsGenerator generator) {
            this.generator = generator;
            return this;
        }

        public CreativeModeTab build() {
            return new CreativeModeTab(title, icon, generator);
        }
    }
}
