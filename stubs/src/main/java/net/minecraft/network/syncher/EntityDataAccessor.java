/*
 * Plain stand-in for the game's EntityDataAccessor: the id of one synched value. Not the game's
 * code.
 */
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializers.EntityDataSerializer<T> serializer) {
}
