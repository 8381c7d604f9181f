/*
 * Plain stand-in for the game's CompoundTag: named values (numbers, strings, booleans, nested
 * tags and lists of tags), printed in the game's text form. Not the game's code.
 */
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public final class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && tag.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        StringJoiner text = new StringJoiner(",", "{", "}");
        values.forEach((key, value) -> text.add(key + ":" + format(value)));
        return text.toString();
    }

    private static String format(Object value) {
        if (value instanceof String string) {
            return '"' + string + '"';
        }
        if (value instanceof Boolean flag) {
            return flag ? "1b" : "0b";
        }
        if (value instanceof List<?> list) {
            StringJoiner text = new StringJoiner(",", "[", "]");
            list.forEach(entry -> text.add(format(entry)));
            return text.toString();
        }
        // Numbers print bare, so a float shows as 1.0, and quotes inside strings are left
        // unescaped; the game's tags add suffixes such as 1.0f and 5L and escape quotes.
        return String.valueOf(value);
    }
}
