/*
 * Builds and loads its own NativeAd and, as that ad's listener, hears its load failures. The
 * setters take effect on the next load(); with enabled false load() does nothing, and a retry
 * after a failure goes through the same check. retries never resets, so retryCount caps retries
 * over the manager's whole life, not per load. getAdView reads whichever ad load() built last.
 */
package com.prisario.ads;

import android.content.Context;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdView;
import com.prisario.ads.admob.AdRequestFactory;
import com.prisario.ads.core.AdUnitIds;

/**
 * Loads one native ad when enabled, trying again up to retryCount times after a failure.
 */
final class NativeAdManager extends AdListener {
    private final Context context;
    private final String adUnitId;
    private boolean enabled;
    private boolean autoShow;
    private int retryCount;
    private int retries;
    private NativeAd ad;

    NativeAdManager(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    void load() {
        if (enabled) {
            // Each call replaces ad, discarding any earlier one, loaded or not.
            ad = new NativeAd(context, AdUnitIds.resolve(adUnitId));
            ad.setAdListener(this);
            ad.loadAd(AdRequestFactory.create());
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        AdLog.logErrorWithTag("NativeAdManager", "onAdFailedToLoad:" + errorCode);
        // With retryCount 2, the first two failures each start another load and the third is only
        // logged.
        if (retries < retryCount) {
            retries++;
            load();
        }
    }

    /**
     * The loaded ad's view with the given logo and background, or null.
     */
    NativeAdView getAdView(int logo, int background) {
        if (ad == null || !ad.isLoaded()) {
            return null;
        }
        // A new view per call, with its background set and a logo ImageView added as its last
        // child.
        NativeAdView view = ad.createView();
        view.setBackgroundResource(background);
        ImageView logoView = new ImageView(context);
        logoView.setImageResource(logo);
        view.addView(logoView);
        return view;
    }
}
