/*
 * Resolves the GeckoLib resources for rendering a BroomEntity, picking the geometry from its
 * variant's upgraded flag and the texture from the variant's id, with one fixed animation file.
 */
package com.ellarel.magicbrooms.client.model;

import com.ellarel.magicbrooms.MagicBrooms;
import com.ellarel.magicbrooms.entity.BroomEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public final class BroomEntityModel extends AnimatedGeoModel<BroomEntity> {
    @Override
    public ResourceLocation getModelLocation(BroomEntity broom) {
        // Unlike BroomDisplayModel this picks geo/broom or geo/broom_upgraded, while both models
        // build the same textures/entity/<id>.png texture path.
        return MagicBrooms.id("geo/" + (broom.variant().upgraded() ? "broom_upgraded" : "broom") + ".geo.json");
    }

    @Override
    public ResourceLocation getTextureLocation(BroomEntity broom) {
        return MagicBrooms.id("textures/entity/" + broom.variant().id() + ".png");
    }

    @Override
    public ResourceLocation getAnimationFileLocation(BroomEntity broom) {
        return MagicBrooms.id("animations/empty.animation.json");
    }
}
