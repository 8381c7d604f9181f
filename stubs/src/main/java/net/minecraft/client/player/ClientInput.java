/*
 * Plain stand-in for the game's ClientInput: the movement keys the client tick reads. Not the
 * game's code.
 */
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Input;
import net.minecraft.world.phys.Vec2;

public class ClientInput {
    public Input keyPresses = Input.EMPTY;
    private Vec2 moveVector = Vec2.ZERO;

    /** x is left (+) and right (-), y forward (+) and back (-). */
    public Vec2 getMoveVector() {
        return moveVector;
    }

    public void setMoveVector(Vec2 moveVector) {
        this.moveVector = moveVector;
    }
}
