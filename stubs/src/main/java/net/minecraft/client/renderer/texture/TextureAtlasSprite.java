/* Plain stand-in for the game's TextureAtlasSprite: a sprite known by its name. Not the game's code. */
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

public record TextureAtlasSprite(Identifier name) {
    @Override
    public String toString() {
        return name.toString();
    }
}
