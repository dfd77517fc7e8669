/*
 * Builds small unmodifiable maps and sets from fixed argument lists. Each builder fills a fresh
 * collection from newMap or newSet and returns a read-only view of it, so callers cannot add or
 * remove entries. newMap and newSet pick array-backed collections for up to 256 entries and
 * hash-based ones, with load factor 1.0, above that.
 */
package com.google.android.gms.common.util;

import android.support.v4.util.ArrayMap;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Puts run in argument order, so if k1 equals k2 the map ends with one entry holding v2.
 */
public final class zzf {public static Map zza(Object k1, Object v1, Object k2, Object v2) {Map m = newMap(2, false);m.put(k1, v1);m.put(k2, v2);return Collections.unmodifiableMap(m);}
public static Map zza(
        Object k1, Object v1, Object k2, Object v2, Object k3, Object v3, Object k4, Object v4
            , Object k5, Object v5, Object k6, Object v6
    ) {
        Map m = newMap(6, false);
        m.put(k1, v1);
        m.put(k2, v2);
        m.put(k3, v3);
        m.put(k4, v4);
        m.put(k5, v5);
        m.put(k6, v6);
        return Collections.unmodifiableMap(m);
    }
    /**
     * Equal arguments collapse, so zza("a", "a", "b") yields a two-element set.
     */
    public static Set zza(Object e1, Object e2, Object e3) {Set s = newSet(3, false);s.add(e1);s.add(e2);s.add(e3);return Collections.unmodifiableSet(s);}
    /**
     * Picks a container by argument count: 0 and 1 use the JDK's immutable empty and singleton
     * sets, 3 reuses zza, and 2, 4 and the rest fill a sized set. For 300 elements, newSet returns
     * a HashSet of capacity 300.
     */
    public static Set zzb(Object... elements) {
        switch (elements.length) {
            case 0:
                return Collections.emptySet();
            case 1:
                return Collections.singleton(elements[0]);
            case 2:
                Set s1 = newSet(2,false);
                s1.add(elements[0]);
                s1.add(elements[1]);
                return Collections.unmodifiableSet(s1);
            case 3:
                return zza(elements[0],elements[1],elements[2]);
            case 4:
                Set s = newSet(4,false);
                s.add(elements[0]);
                s.add(elements[1]);
                s.add(elements[2]);
                s.add(elements[3]);
                return Collections.unmodifiableSet(s);
            default:
                Set s2 = newSet(elements.length,false);
                Collections.addAll(s2,elements);
                return Collections.unmodifiableSet(s2);
        }
    }
    // Array-backed collections for up to 256 elements, hash-based ones above that.
    private static Set newSet(int size, boolean typeChecking) {
        if (size <= 256) {
            return new zza(size);
        }
        return new HashSet(size,1.0f);
    }
    private static Map newMap(int size, boolean typeChecking) {
        if (size <= 256) {
            return new ArrayMap(size);
        }
        return new HashMap(size,1.0f);
    }
}
