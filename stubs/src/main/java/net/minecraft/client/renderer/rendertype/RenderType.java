/* Plain stand-in for the game's RenderType: a named way of drawing, with its texture. Not the game's code. */
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public record RenderType(String name, Identifier texture) {
    @Override
    public String toString() {
        return name + " " + texture;
    }
}
