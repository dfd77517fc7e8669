package com.google.android.gms.common.images;

/**
 * The key of ImageManager's bitmap cache.
 */
final class zzb {
}
