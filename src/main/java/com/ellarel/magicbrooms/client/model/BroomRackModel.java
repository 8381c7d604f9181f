/*
 * Gives GeckoLib fixed resource paths for every BroomRackBlockEntity: the geometry, texture and
 * animation returned never depend on the rack instance, so all racks get the same model and
 * texture.
 */
package com.ellarel.magicbrooms.client.model;

import com.ellarel.magicbrooms.MagicBrooms;
import com.ellarel.magicbrooms.block.entity.BroomRackBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public final class BroomRackModel extends AnimatedGeoModel<BroomRackBlockEntity> {
    @Override
    public ResourceLocation getModelLocation(BroomRackBlockEntity rack) {
        // The rack argument is ignored in all three methods.
        return MagicBrooms.id("geo/broom_rack.geo.json");
    }

    @Override
    public ResourceLocation getTextureLocation(BroomRackBlockEntity rack) {
        return MagicBrooms.id("textures/block/broom_rack.png");
    }

    @Override
    public ResourceLocation getAnimationFileLocation(BroomRackBlockEntity rack) {
        return MagicBrooms.id("animations/empty.animation.json");
    }
}
