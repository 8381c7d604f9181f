/*
 * Plain stand-in for the game's Registry: stores entries by identifier in registration order and
 * returns what was registered. Not the game's code.
 */
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, T> entries = new LinkedHashMap<>();
    private final Map<T, Identifier> ids = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /**
     * Only the id is checked for duplicates, and registering is allowed at any time; the game's
     * registries also reject a duplicate value and throw once frozen.
     */
    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        if (registry.entries.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + registry.key.identifier());
        }
        registry.entries.put(id, value);
        registry.ids.put(value, id);
        return value;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public Optional<T> getOptional(Identifier id) {
        return Optional.ofNullable(entries.get(id));
    }

    public Identifier getKey(T value) {
        return ids.get(value);
    }

    public Set<Identifier> keySet() {
        return entries.keySet();
    }

    public int size() {
        return entries.size();
    }

    @Override
    public Iterator<T> iterator() {
        return entries.values().iterator();
    }
}
