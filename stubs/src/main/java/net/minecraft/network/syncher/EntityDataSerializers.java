/*
 * Plain stand-in for the game's EntityDataSerializers: the value kinds synched entity data
 * carries. Not the game's code.
 */
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>("int");
    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>("boolean");

    private EntityDataSerializers() {
    }

    public record EntityDataSerializer<T>(String name) {
    }
}
