/*
 * Hooks into Forge's client event bus to register item models and particle sprites at load time.
 * After that, it handles one step per client tick while the local player is on a BroomEntity. In
 * that step it reads the player's movement input into four values, pushes them into the broom, and
 * sends the same four values to the server in a FlightInputMessage.
 */
package com.ellarel.magicbrooms.client;

import com.ellarel.magicbrooms.MagicBrooms;
import com.ellarel.magicbrooms.client.particle.MagicParticleFactory;
import com.ellarel.magicbrooms.entity.BroomEntity;
import com.ellarel.magicbrooms.network.FlightInputMessage;
import com.ellarel.magicbrooms.network.ModNetworking;
import com.ellarel.magicbrooms.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Client-only event wiring: model + texture registration, and the
 * every-tick capture of the local rider's input, which it both applies
 * locally and sends to the server.
 */
@Mod.EventBusSubscriber(modid = MagicBrooms.MOD_ID, value = Side.CLIENT)
public final class ClientEvents {

    private ClientEvents() {
    }

    @SubscribeEvent
    public static void registerModels(ModelRegistryEvent event) {
        // Make sure the items exist before their models are bound.
        ModItems.init();
        // Binds metadata 0 of each item to the "inventory" variant of a model named after its
        // registry name, so any other metadata values get no model from this loop.
        for (Item item : ModItems.allItems()) {
            ModelLoader.setCustomModelResourceLocation(item, 0,
                    new ModelResourceLocation(item.getRegistryName(), "inventory"));
        }
    }

    @SubscribeEvent
    public static void stitchParticles(TextureStitchEvent.Pre event) {
        // Runs in the Pre stitch phase so the sprites are added before the atlas is built.
        MagicParticleFactory.stitch(event.getMap());
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires at both START and END of every tick, so acting only at END reads
        // input and sends one message per tick instead of two.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayerSP player = mc.field_71439_g;
        // Nothing is read or sent when there is no local player or when func_184187_bx does not
        // return a BroomEntity; instanceof is also false for a null result.
        if (player == null || !(player.func_184187_bx() instanceof BroomEntity)) {
            return;
        }
        BroomEntity broom = (BroomEntity) player.func_184187_bx();
        float forward = player.field_71158_b.field_192832_b;
        // The field value is negated here, and the same signed value is used both on the broom and
        // in the message, so the client and the server see identical input.
        float strafe = -player.field_71158_b.field_78902_a;
        boolean up = player.field_71158_b.field_78901_c;
        boolean down = mc.field_71474_y.field_151444_V.func_151470_d(); // sprint key
        // The client broom gets the input at once, then the server receives the same four values
        // along with the value from func_145782_y.
        broom.setFlightInput(forward, strafe, up, down);
        ModNetworking.sendFlightInput(
                new FlightInputMessage(broom.func_145782_y(), forward, strafe, up, down));
    }
}
