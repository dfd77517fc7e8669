/*
 * Holds one NativeAd for its unit id, built anew and requested on each load(). It sets no
 * listener, so readiness is known only when getAd checks isLoaded.
 */
package com.prisario.ads.core.loader;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAd;
import com.prisario.ads.admob.AdRequestFactory;
import com.prisario.ads.core.AdUnitIds;
import com.prisario.ads.core.ad.NativeAdHolder;

public final class NativeLoader implements AdLoader {
    private final Context context;
    private final String adUnitId;
    private NativeAd ad;

    NativeLoader(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    @Override
    public void load() {
        ad = new NativeAd(context, AdUnitIds.resolve(adUnitId));
        ad.loadAd(AdRequestFactory.create());
    }

    /**
     * The loaded ad, or null.
     */
    public NativeAdHolder getAd() {
        // Each call wraps a newly created view of the same ad in a new holder.
        return ad != null && ad.isLoaded() ? new NativeAdHolder(ad.createView()) : null;
    }
}
