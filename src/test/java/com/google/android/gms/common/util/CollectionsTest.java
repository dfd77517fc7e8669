/*
 * Pins down duplicate handling and immutability of the helper maps and sets, and the boolean
 * results of the array set's add, addAll and remove.
 */
package com.google.android.gms.common.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * zzf's small maps and sets and zza's array set.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {
    @Test
    public void repeatedKeysKeepTheLaterValueAndResultsAreUnmodifiable() {
        // Same key twice: the later value wins and one entry remains.
        Map two = zzf.zza("a", 1, "a", 2);
        assertEquals(1, two.size());
        assertEquals(2, two.get("a"));
        // b appears twice among six pairs, so five keys remain and b keeps 5.
        Map six = zzf.zza("a", 1, "b", 2, "c", 3, "d", 4, "b", 5, "e", 6);
        assertEquals(5, six.size());
        assertEquals(5, six.get("b"));
        try {
            // A put must throw UnsupportedOperationException; reaching fail() would mean the map
            // accepted it.
            six.put("f", 7);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void duplicatesCollapseInEverySetSize() {
        assertEquals(2, zzf.zza("a", "b", "a").size());
        assertEquals(1, zzf.zzb("a", "a").size());
        assertEquals(3, zzf.zzb("a", "b", "c", "a").size());
        // An array of 300 nulls collapses to a single element.
        Set large = zzf.zzb(new Object[300]);
        assertEquals(1, large.size());
        try {
            zzf.zzb("a", "b").add("c");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void arraySetAddAllReportsWhetherItGrew() {
        zza<String> set = new zza<>();
        assertTrue(set.add("a"));
        assertFalse(set.add("a"));
        zza<String> other = new zza<>(2);
        other.addAll(Arrays.asList("a", "b"));
        // True when any element was new, false when all were already there.
        assertTrue(set.addAll(other));
        assertFalse(set.addAll(other));
        assertEquals(2, set.size());
        assertTrue(set.remove("a"));
        assertFalse(set.contains("a"));
    }
}
