/*
 * Plain stand-in for the game's KeyMapping: a named key that is held or not. Not the game's code.
 */
package net.minecraft.client;

public final class KeyMapping {
    private final String name;
    private boolean down;

    public KeyMapping(String name) {
        this.name = name;
    }

    public boolean isDown() {
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }
}
