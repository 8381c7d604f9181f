/*
 * Plain stand-in for the game's ValueOutput: writes saved values into a CompoundTag. Not the
 * game's code.
 */
package net.minecraft.world.level.storage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;

public final class ValueOutput {
    private final CompoundTag tag;

    public ValueOutput(CompoundTag tag) {
        this.tag = tag;
    }

    public void putInt(String key, int value) {
        tag.put(key, value);
    }

    public void putString(String key, String value) {
        tag.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        tag.put(key, value);
    }

    public void putDouble(String key, double value) {
        tag.put(key, value);
    }

    /** Starts a list of compound entries under the key; each call to add gives a new entry. */
    public ValueOutput.ListBuilder list(String key) {
        List<CompoundTag> entries = new ArrayList<>();
        tag.put(key, entries);
        return () -> {
            CompoundTag entry = new CompoundTag();
            entries.add(entry);
            return new ValueOutput(entry);
        };
    }

    public interface ListBuilder {
        ValueOutput addChild();
    }
}
