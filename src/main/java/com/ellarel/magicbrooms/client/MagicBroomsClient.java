/*
 * Client startup wiring: binds renderer factories to the broom entity and three block entity
 * types, and gives every custom particle type a sprite-based provider with its own visual style.
 * It also installs an end-of-tick hook that, while the local player rides a broom, reads the
 * movement, jump and sprint keys. The hook applies those values to the client's broom instance and
 * then sends the same values to the server in a payload keyed by the broom's entity id.
 */
package com.ellarel.magicbrooms.client;

import com.ellarel.magicbrooms.client.particle.MagicParticle;
import com.ellarel.magicbrooms.client.render.BroomEntityRenderer;
import com.ellarel.magicbrooms.client.render.BroomRackRenderer;
import com.ellarel.magicbrooms.client.render.BroomWorkbenchRenderer;
import com.ellarel.magicbrooms.client.render.ScrollTableRenderer;
import com.ellarel.magicbrooms.entity.BroomEntity;
import com.ellarel.magicbrooms.network.FlightInputPayload;
import com.ellarel.magicbrooms.registry.ModBlockEntities;
import com.ellarel.magicbrooms.registry.ModEntities;
import com.ellarel.magicbrooms.registry.ModParticles;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.world.entity.Entity;

/**
 * Fabric calls onInitializeClient once on client startup, so every registration below happens
 * exactly once per game session.
 */
public final class MagicBroomsClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// Renderers are registered as constructor references; the registry calls them later, when
		// renderers are built, not at this point.
		EntityRendererRegistry.register(ModEntities.BROOM, BroomEntityRenderer::new);
		BlockEntityRendererRegistry.register(ModBlockEntities.BROOM_WORKBENCH, BroomWorkbenchRenderer::new);
		BlockEntityRendererRegistry.register(ModBlockEntities.BROOM_RACK, BroomRackRenderer::new);
		BlockEntityRendererRegistry.register(ModBlockEntities.SCROLL_TABLE, ScrollTableRenderer::new);
		// All particle types share MagicParticle.Provider and differ only in the Style passed in.
		// Adding a particle type therefore takes a matching Style constant plus one line here.
		var particles = ParticleProviderRegistry.getInstance();
		particles.register(ModParticles.GROVE_BLOOM, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.BLOOM));
		particles.register(ModParticles.GROVE_LEAF, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.LEAF));
		particles.register(ModParticles.GROVE_ROOT, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.ROOT));
		particles.register(ModParticles.GROVE_SEED, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.SEED));
		particles.register(ModParticles.GROVE_WISP, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.WISP));
		particles.register(ModParticles.TIDE_ARC, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.ARC));
		particles.register(ModParticles.TIDE_DROP, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.DROP));
		particles.register(ModParticles.TIDE_FOAM, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.FOAM));
		particles.register(ModParticles.TIDE_RIBBON, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.RIBBON));
		particles.register(ModParticles.TIDE_WHORL, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.WHORL));
		// Trail particles come in base and upgraded pairs, and each member of a pair maps to its
		// own style. Style names don't always repeat the particle name: WIND_TRAIL uses
		// Style.WIND.
		particles.register(ModParticles.WIND_TRAIL, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.WIND));
		particles.register(ModParticles.WIND_TRAIL_UPGRADED, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.WIND_UPGRADED));
		particles.register(ModParticles.FIRE_TRAIL, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.FIRE));
		particles.register(ModParticles.FIRE_TRAIL_UPGRADED, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.FIRE_UPGRADED));
		particles.register(ModParticles.ICE_TRAIL, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.ICE));
		particles.register(ModParticles.ICE_TRAIL_UPGRADED, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.ICE_UPGRADED));
		particles.register(ModParticles.LIGHTNING_TRAIL, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.LIGHTNING));
		particles.register(ModParticles.LIGHTNING_TRAIL_UPGRADED, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.LIGHTNING_UPGRADED));
		particles.register(ModParticles.ENDER_TRAIL, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.ENDER));
		particles.register(ModParticles.ENDER_TRAIL_UPGRADED, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.ENDER_UPGRADED));
		particles.register(ModParticles.GROVE_TRAIL, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.GROVE_TRAIL));
		particles.register(ModParticles.GROVE_TRAIL_UPGRADED, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.GROVE_TRAIL_UPGRADED));
		// Accent particles map to styles without the TRAIL part of the name, for example
		// GROVE_TRAIL_ACCENT uses GROVE_ACCENT.
		particles.register(ModParticles.GROVE_TRAIL_ACCENT, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.GROVE_ACCENT));
		particles.register(ModParticles.GROVE_TRAIL_ACCENT_UPGRADED, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.GROVE_ACCENT_UPGRADED));
		particles.register(ModParticles.TIDE_TRAIL, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.TIDE_TRAIL));
		particles.register(ModParticles.TIDE_TRAIL_UPGRADED, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.TIDE_TRAIL_UPGRADED));
		particles.register(ModParticles.TIDE_TRAIL_ACCENT, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.TIDE_ACCENT));
		particles.register(ModParticles.TIDE_TRAIL_ACCENT_UPGRADED, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.TIDE_ACCENT_UPGRADED));
		// The BEDROCK_ particle names are shortened in their styles, for example
		// BEDROCK_ELECTRIC_SPARK uses BEDROCK_ELECTRIC and BEDROCK_DRAGON_BREATH uses
		// BEDROCK_DRAGON.
		particles.register(ModParticles.BEDROCK_FLAME, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.BEDROCK_FLAME));
		particles.register(ModParticles.BEDROCK_ELECTRIC_SPARK, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.BEDROCK_ELECTRIC));
		particles.register(ModParticles.BEDROCK_SNOWFLAKE, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.BEDROCK_SNOWFLAKE));
		particles.register(ModParticles.BEDROCK_DRAGON_BREATH, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.BEDROCK_DRAGON));
		particles.register(ModParticles.BEDROCK_BASIC_SMOKE, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.BEDROCK_SMOKE));
		particles.register(ModParticles.BEDROCK_CAMPFIRE_SMOKE, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.BEDROCK_CAMPFIRE));
		particles.register(ModParticles.BEDROCK_ENCHANT, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.BEDROCK_ENCHANT));
		particles.register(ModParticles.BEDROCK_CRITICAL, sprites -> new MagicParticle.Provider(sprites, MagicParticle.Style.BEDROCK_CRITICAL));
		// Each tick, forward the rider's movement keys to the broom locally and to the server
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// The client has no player outside a world, for example on the title screen, and every
			// read below dereferences it.
			if (client.player == null) {
				return;
			}
			Entity vehicle = client.player.getVehicle();
			// When the server cannot receive the payload, the local broom input is not updated
			// either, because both steps come after this check.
			if (!(vehicle instanceof BroomEntity broom) || !ClientPlayNetworking.canSend(FlightInputPayload.TYPE)) {
				return;
			}
			float forward = client.player.input.getMoveVector().y;
			// The horizontal component is negated, so a raw x of 1.0 becomes a strafe of -1.0.
			float strafe = -client.player.input.getMoveVector().x;
			boolean ascend = client.player.input.keyPresses.jump();
			// Descend comes from the sprint key binding in the options. It is not taken from the
			// player's input key presses like ascend.
			boolean descend = client.options.keySprint.isDown();
			// The payload is sent on every tick while mounted, even when no key is held. Released
			// keys therefore reach the server as zero or false values rather than leaving the last
			// input in place.
			broom.setFlightInput(forward, strafe, ascend, descend);
			ClientPlayNetworking.send(new FlightInputPayload(broom.getId(), forward, strafe, ascend, descend));
		});
	}
}
