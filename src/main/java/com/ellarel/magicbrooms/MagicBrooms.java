/*
 * Fabric entry point that runs each registry's initialize step once at mod startup, and supplies a
 * helper for building identifiers in the mod's namespace.
 */
package com.ellarel.magicbrooms;

import com.ellarel.magicbrooms.network.ModNetworking;
import com.ellarel.magicbrooms.registry.ModBlockEntities;
import com.ellarel.magicbrooms.registry.ModBlocks;
import com.ellarel.magicbrooms.registry.ModEntities;
import com.ellarel.magicbrooms.registry.ModItems;
import com.ellarel.magicbrooms.registry.ModParticles;
import com.ellarel.magicbrooms.util.TickScheduler;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

public final class MagicBrooms implements ModInitializer {

    public static final String MOD_ID = "brooms";

    /**
     * Builds an identifier in the "brooms" namespace, so id("fire") gives brooms:fire.
     */
    public static Identifier id(final String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        // Each initialize call runs once, in this fixed order, and the tick scheduler starts last,
        // after networking.
        ModBlocks.initialize();
        ModItems.initialize();
        ModEntities.initialize();
        ModBlockEntities.initialize();
        ModParticles.initialize();
        ModNetworking.initialize();
        TickScheduler.initialize();
    }
}
