/*
 * Plain stand-in for the game's Particle: position, velocity, age and lifetime; a tick ages it,
 * removes it at its lifetime, applies gravity, moves it by its velocity (no collision) and slows it
 * by friction. Fields are public so the engine's report and tests can read them. Not the game's code.
 */
package net.minecraft.client.particle;

import java.util.Locale;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected final ClientLevel level;
    protected final RandomSource random = RandomSource.create();
    public double x;
    public double y;
    public double z;
    public double xd;
    public double yd;
    public double zd;
    public int age;
    public int lifetime;
    public float gravity;
    public float friction = 0.98F;
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
    }

    public void tick() {
        if (age++ >= lifetime) {
            remove();
            return;
        }
        yd -= 0.04 * gravity;
        x += xd;
        y += yd;
        z += zd;
        xd *= friction;
        yd *= friction;
        zd *= friction;
    }

    public void remove() {
        removed = true;
    }

    public boolean isAlive() {
        return !removed;
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "age %d/%d at (%.2f, %.2f, %.2f)", age, lifetime, x, y, z);
    }
}
