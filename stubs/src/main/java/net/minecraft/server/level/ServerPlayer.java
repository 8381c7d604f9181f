/*
 * Plain stand-in for the game's ServerPlayer: the player on the server level. Not the game's
 * code.
 */
package net.minecraft.server.level;

import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) {
        super(EntityTypes.PLAYER, level);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    @Override
    public String toString() {
        return "player #" + getId();
    }
}
