package com.google.android.gms.common.images;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * ImageManager's bitmap cache can be made and weighs each bitmap in bytes.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {
    @Test
    public void cacheIsMadeAndCountsBitmapBytes() {
        ImageManager$zza cache = new ImageManager$zza();
        cache.put(new zzb(), Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888));
        assertEquals(20 * 40, cache.size());
    }
}
