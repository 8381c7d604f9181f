/*
 * Gives GeckoLib constant resource paths for every ScrollTableBlockEntity, so the geometry, the
 * base texture and the animation file are the same for all tables whatever their state.
 */
package com.ellarel.magicbrooms.client.model;

import com.ellarel.magicbrooms.MagicBrooms;
import com.ellarel.magicbrooms.block.entity.ScrollTableBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public final class ScrollTableModel extends AnimatedGeoModel<ScrollTableBlockEntity> {
    @Override
    public ResourceLocation getModelLocation(ScrollTableBlockEntity table) {
        return MagicBrooms.id("geo/scroll_table.geo.json");
    }

    @Override
    public ResourceLocation getTextureLocation(ScrollTableBlockEntity table) {
        // The texture is always the base image in the scroll_table folder and is not chosen per
        // table.
        return MagicBrooms.id("textures/block/scroll_table/base.png");
    }

    @Override
    public ResourceLocation getAnimationFileLocation(ScrollTableBlockEntity table) {
        return MagicBrooms.id("animations/empty.animation.json");
    }
}
