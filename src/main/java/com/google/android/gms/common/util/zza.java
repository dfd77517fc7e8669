package com.google.android.gms.common.util;

import android.support.v4.util.ArrayMap;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;

/**
 * A set whose elements are kept as the keys of an array map.
 *
 * @param <E> The type of the elements contained in this set.
 */
@Deprecated
public final class zza<E> extends AbstractSet<E> {
    /**
     * Each element is stored as both key and value, so membership, removal and iteration all go
     * through the map's keys.
     */
    private final ArrayMap map;
    /** Constructs an empty set. */
    public zza() {
        map = new ArrayMap();
    }

    /**
     * Constructs a set with a specified initial capacity.
     *
     * @param capacity The initial number of elements that this set is intended to contain.
     */
    public zza(int capacity) {
        map = new ArrayMap(capacity);
    }

    @Override
    public final boolean add(E e) {
        // Checking first leaves an existing entry untouched and lets add return false for a
        // duplicate, as the Set contract requires.
        if (map.containsKey(e)) {
            return false;
        } else {
            map.put(e, e);
            return true;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final boolean addAll(Collection<? extends E> collection) {
        // Another instance is merged map to map. The result compares sizes, so 3 before and 5
        // after returns true, and an unchanged size returns false.
        if (collection instanceof zza) {
            zza<E> copy = (zza<E>) collection;
            int sizeBefore = size();
            map.putAll((android.support.v4.util.SimpleArrayMap) copy.map);
            return size() > sizeBefore;
        } else {
            return super.addAll(collection);
        }
    }

    @Override
    public final void clear() {
        map.clear();
    }

    @Override
    public final boolean contains(Object o) {
        return map.containsKey(o);
    }

    @Override
    public final Iterator<E> iterator() {
        return map.keySet().iterator();
    }

    @Override
    public final boolean remove(Object o) {
        if (map.containsKey(o)) {
            map.remove(o);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int size() {
        return map.size();
    }
}
