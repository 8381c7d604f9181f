/* Plain stand-in for the game's SingleQuadParticle: a particle drawn as one sprite with colour, alpha, size and roll. Not the game's code. */
package net.minecraft.client.particle;

import java.util.Locale;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/**
 * Holds one sprite with colour, alpha, size and roll for a particle, and prints them; nothing is
 * drawn.
 */
public abstract class SingleQuadParticle extends Particle {
    public float quadSize;
    public float rCol = 1.0F;
    public float gCol = 1.0F;
    public float bCol = 1.0F;
    public float alpha = 1.0F;
    public float roll;
    public float oRoll;
    public TextureAtlasSprite sprite;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd,
            TextureAtlasSprite sprite) {
        super(level, x, y, z, xd, yd, zd);
        this.sprite = sprite;
    }

    public void setColor(float r, float g, float b) {
        rCol = r;
        gCol = g;
        bCol = b;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setSprite(TextureAtlasSprite sprite) {
        this.sprite = sprite;
    }

    public void setSpriteFromAge(SpriteSet sprites) {
        if (isAlive()) {
            setSprite(sprites.get(age, lifetime));
        }
    }

    protected abstract Layer getLayer();

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "colour (%.2f, %.2f, %.2f) alpha %.2f size %.3f %s sprite %s layer %s",
                rCol, gCol, bCol, alpha, quadSize, super.toString(), sprite, getLayer());
    }

    public enum Layer {
        TRANSLUCENT
    }
}
