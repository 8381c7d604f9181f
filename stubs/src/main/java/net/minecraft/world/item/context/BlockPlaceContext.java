/*
 * Plain stand-in for the game's BlockPlaceContext: who places a block, and where. Not the game's
 * code.
 */
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class BlockPlaceContext {
    private final Level level;
    private final Player player;
    private final BlockPos pos;

    public BlockPlaceContext(Level level, Player player, BlockPos pos) {
        this.level = level;
        this.player = player;
        this.pos = pos;
    }

    public Level getLevel() {
        return level;
    }

    public Player getPlayer() {
        return player;
    }

    public BlockPos getClickedPos() {
        return pos;
    }

    /** The horizontal direction the player looks toward. */
    public Direction getHorizontalDirection() {
        return Direction.fromYRot(player.getYRot());
    }
}
