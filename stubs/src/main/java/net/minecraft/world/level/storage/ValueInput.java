/*
 * Plain stand-in for the game's ValueInput: reads saved values from a CompoundTag, with a
 * fallback for each missing or mistyped key. Not the game's code.
 */
package net.minecraft.world.level.storage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;

public final class ValueInput {
    private final CompoundTag tag;

    public ValueInput(CompoundTag tag) {
        this.tag = tag;
    }

    public int getIntOr(String key, int fallback) {
        return tag.get(key) instanceof Integer value ? value : fallback;
    }

    public double getDoubleOr(String key, double fallback) {
        return tag.get(key) instanceof Double value ? value : fallback;
    }

    public String getStringOr(String key, String fallback) {
        return tag.get(key) instanceof String value ? value : fallback;
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        return tag.get(key) instanceof Boolean value ? value : fallback;
    }

    /** The compound entries of a list, or none when the key is missing. */
    public List<ValueInput> childrenListOrEmpty(String key) {
        List<ValueInput> children = new ArrayList<>();
        if (tag.get(key) instanceof List<?> entries) {
            for (Object entry : entries) {
                if (entry instanceof CompoundTag child) {
                    children.add(new ValueInput(child));
                }
            }
        }
        return children;
    }
}
