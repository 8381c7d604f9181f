/*
 * Base proxy whose hooks do nothing. The client subclass overrides preInitialize and
 * handleParticleMessage, so a server without it ignores both.
 */
package com.ellarel.magicbrooms.proxy;

import com.ellarel.magicbrooms.network.ParticleMessage;

import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

public class CommonProxy {
    public void preInitialize(final FMLPreInitializationEvent event) {
    }

    public void initialize(final FMLInitializationEvent event) {
    }

    public void handleParticleMessage(final ParticleMessage message) {
        // Server no-op.
    }
}
