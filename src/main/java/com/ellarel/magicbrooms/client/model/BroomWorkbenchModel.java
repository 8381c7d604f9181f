/*
 * Resolves GeckoLib resources for a BroomWorkbenchBlockEntity so its model follows the bench's
 * stage: the stage picks the geometry and the family id picks the texture.
 */
package com.ellarel.magicbrooms.client.model;

import com.ellarel.magicbrooms.MagicBrooms;
import com.ellarel.magicbrooms.block.entity.BroomWorkbenchBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public final class BroomWorkbenchModel extends AnimatedGeoModel<BroomWorkbenchBlockEntity> {
    @Override
    public ResourceLocation getModelLocation(BroomWorkbenchBlockEntity bench) {
        // Any stage other than HANDLE or COMPLETE falls back to workbench_empty, and upgraded is
        // read only at COMPLETE, so an upgraded bench at HANDLE still gets workbench_handle.
        String name = switch (bench.stage()) {
            case HANDLE -> "workbench_handle";
            case COMPLETE -> bench.upgraded() ? "workbench_upgraded" : "workbench_complete";
            default -> "workbench_empty";
        };
        return MagicBrooms.id("geo/" + name + ".geo.json");
    }

    @Override
    public ResourceLocation getTextureLocation(BroomWorkbenchBlockEntity bench) {
        return MagicBrooms.id("textures/block/workbench/" + bench.family().id() + ".png");
    }

    @Override
    public ResourceLocation getAnimationFileLocation(BroomWorkbenchBlockEntity bench) {
        return MagicBrooms.id("animations/empty.animation.json");
    }
}
