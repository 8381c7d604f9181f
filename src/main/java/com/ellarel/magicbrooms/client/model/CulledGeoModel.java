/*
 * Gives every GeckoLib model extending it one shared render type, chosen from the texture alone.
 */
package com.ellarel.magicbrooms.client.model;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

abstract class CulledGeoModel<T extends GeoAnimatable> extends GeoModel<T> {
    @Override
    public RenderType getRenderType(T animatable, ResourceLocation texture) {
        // The animatable is ignored, so each instance drawn with the same texture gets the same
        // render type.
        return RenderType.m_110446_(texture);
    }
}
