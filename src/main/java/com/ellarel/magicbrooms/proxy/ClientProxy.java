/*
 * Client-only proxy that overrides CommonProxy's hooks. During pre-initialisation it registers the
 * broom entity renderer and one special renderer for each of the three block entity classes. When
 * a ParticleMessage arrives, it hands the spawning to MagicParticleFactory on the client.
 */
package com.ellarel.magicbrooms.proxy;

import com.ellarel.magicbrooms.client.particle.MagicParticleFactory;
import com.ellarel.magicbrooms.client.render.BroomEntityRenderer;
import com.ellarel.magicbrooms.client.render.BroomRackRenderer;
import com.ellarel.magicbrooms.client.render.BroomWorkbenchRenderer;
import com.ellarel.magicbrooms.client.render.ScrollTableRenderer;
import com.ellarel.magicbrooms.entity.BroomEntity;
import com.ellarel.magicbrooms.network.ParticleMessage;
import com.ellarel.magicbrooms.tile.BroomRackBlockEntity;
import com.ellarel.magicbrooms.tile.BroomWorkbenchBlockEntity;
import com.ellarel.magicbrooms.tile.ScrollTableBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

public final class ClientProxy extends CommonProxy {
    @Override
    public void preInitialize(final FMLPreInitializationEvent event) {
        // The entity renderer is given as a constructor reference, so Forge creates it later when
        // it needs one. Each block entity renderer below is created once here and shared by every
        // tile of that class.
        RenderingRegistry.registerEntityRenderingHandler(BroomEntity.class,
            BroomEntityRenderer::new);
        ClientRegistry.bindTileEntitySpecialRenderer(
            BroomWorkbenchBlockEntity.class, new BroomWorkbenchRenderer());
        ClientRegistry.bindTileEntitySpecialRenderer(
            BroomRackBlockEntity.class, new BroomRackRenderer());
        ClientRegistry.bindTileEntitySpecialRenderer(
            ScrollTableBlockEntity.class, new ScrollTableRenderer());
    }

    @Override
    public void handleParticleMessage(final ParticleMessage message) {
        // Spawning is wrapped in a lambda passed to func_152344_a on the client's Minecraft
        // instance, so MagicParticleFactory.spawn runs later rather than inside the network
        // handler call.
        Minecraft.func_71410_x().func_152344_a(() -> MagicParticleFactory.spawn(message));
    }
}
