/*
 * Builds a plain AdRequest with no extras, fresh for each load call.
 */
package com.prisario.ads.admob;

import com.google.android.gms.ads.AdRequest;

public final class AdRequestFactory {
    public static AdRequest create() {
        return new AdRequest.Builder().build();
    }
}
