package com.google.android.gms.common.images;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/* Bitmap cache whose size is measured in bytes. */
final class ImageManager$zza extends LruCache {
    @Override // android.support.v4.util.LruCache
    protected final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        super.entryRemoved(evicted, (zzb) key, (Bitmap) oldValue, (Bitmap) newValue);
    }

    @Override // android.support.v4.util.LruCache
    protected final int sizeOf(Object key, Object value) {
        Bitmap bitmap = (Bitmap) value;
        // Size counts bytes, row padding included: 100 rows of 400 bytes each weigh 40,000 against
        // the cache limit.
        return bitmap.getHeight() * bitmap.getRowBytes();
    }

    protected ImageManager$zza() {
        // An eighth of the heap, in bytes: the base cache rejects a maximum of zero.
        super((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE));
    }
}
