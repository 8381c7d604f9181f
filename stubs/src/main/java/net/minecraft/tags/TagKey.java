/*
 * Plain stand-in for the game's TagKey: a named tag that holds its members. Not the game's code.
 */
package net.minecraft.tags;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.Identifier;

public final class TagKey<T> {
    private final Identifier location;
    private final Set<T> members = new HashSet<>();

    public TagKey(Identifier location) {
        this.location = location;
    }

    public Identifier location() {
        return location;
    }

    public void add(T member) {
        members.add(member);
    }

    public boolean contains(T member) {
        return members.contains(member);
    }

    @Override
    public String toString() {
        return "#" + location;
    }
}
