package com.prisario.ads.core.loader;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;
import com.prisario.ads.AdCache;
import com.prisario.ads.admob.AdRequestFactory;
import com.prisario.ads.core.AdUnitIds;
import com.prisario.ads.core.ad.InterstitialAdHolder;

/**
 * Keeps one interstitial loaded; a shown one loads the next when it closes.
 */
public final class InterstitialLoader implements AdLoader {
    private final Context context;
    private final String adUnitId;
    private final boolean cacheEnabled;
    private InterstitialAd ad;
    private InterstitialAdHolder holder;

    InterstitialLoader(Context context, String adUnitId, boolean cacheEnabled) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.cacheEnabled = cacheEnabled;
    }

    @Override
    public void load() {
        ad = new InterstitialAd(context);
        holder = new InterstitialAdHolder(this, ad);
        ad.setAdUnitId(AdUnitIds.resolve(adUnitId));
        ad.setAdListener(holder);
        ad.loadAd(AdRequestFactory.create());
    }

    public boolean isLoaded() {
        return ad != null && ad.isLoaded();
    }

    /**
     * The loaded ad, or null.
     */
    public InterstitialAdHolder getAd() {
        return isLoaded() ? holder : null;
    }

    /**
     * With the cache enabled, counts the ads loaded and not yet shown.
     */
    public void record(int change) {
        if (cacheEnabled) {
            AdCache.getInstance().record(change);
        }
    }
}
