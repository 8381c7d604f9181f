/*
 * Plain stand-in for the game's LocalPlayer: the client's view of the one player. The world is
 * shared, as in single player, so it rides what the server's player rides. Not the game's code.
 */
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public final ClientInput input = new ClientInput();
    private final ServerPlayer serverPlayer;

    public LocalPlayer(Level level, ServerPlayer serverPlayer) {
        super(EntityTypes.PLAYER, level);
        this.serverPlayer = serverPlayer;
    }

    public ServerPlayer serverPlayer() {
        return serverPlayer;
    }

    @Override
    public Entity getVehicle() {
        return serverPlayer.getVehicle();
    }
}
