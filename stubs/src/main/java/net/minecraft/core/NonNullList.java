/*
 * Plain stand-in for the game's NonNullList: a fixed-size list whose clear() refills every slot
 * with its default, as the game's does. Not the game's code.
 */
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NonNullList<E> extends AbstractList<E> {
    private final List<E> items;
    private final E defaultValue;

    private NonNullList(List<E> items, E defaultValue) {
        this.items = items;
        this.defaultValue = defaultValue;
    }

    public static <E> NonNullList<E> withSize(int size, E defaultValue) {
        return new NonNullList<>(new ArrayList<>(Collections.nCopies(size, defaultValue)), defaultValue);
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public E set(int index, E value) {
        if (value == null) {
            throw new NullPointerException("NonNullList holds no null");
        }
        return items.set(index, value);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void clear() {
        Collections.fill(items, defaultValue);
    }
}
