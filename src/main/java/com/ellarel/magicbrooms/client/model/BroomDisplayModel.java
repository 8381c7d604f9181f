/*
 * Resolves the GeckoLib resources for drawing a BroomDisplay: the geometry depends only on whether
 * its variant is upgraded, the texture on the variant's id, and the animation file is fixed.
 */
package com.ellarel.magicbrooms.client.model;

import com.ellarel.magicbrooms.MagicBrooms;
import com.ellarel.magicbrooms.client.render.BroomDisplay;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public final class BroomDisplayModel extends AnimatedGeoModel<BroomDisplay> {
    @Override
    public ResourceLocation getModelLocation(BroomDisplay broom) {
        // An upgraded variant gives geo/rack_broom_upgraded.geo.json, and any other variant gives
        // geo/rack_broom.geo.json.
        return MagicBrooms.id("geo/rack_broom" + (broom.variant().upgraded() ? "_upgraded" : "") + ".geo.json");
    }

    @Override
    public ResourceLocation getTextureLocation(BroomDisplay broom) {
        return MagicBrooms.id("textures/entity/" + broom.variant().id() + ".png");
    }

    @Override
    public ResourceLocation getAnimationFileLocation(BroomDisplay broom) {
        return MagicBrooms.id("animations/empty.animation.json");
    }
}
