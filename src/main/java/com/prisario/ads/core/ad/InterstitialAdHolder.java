package com.prisario.ads.core.ad;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.prisario.ads.core.AdEventListener;
import com.prisario.ads.core.loader.InterstitialLoader;

/**
 * A loaded interstitial. It tells its listener when the ad opens and closes, and its loader loads
 * the next one after the close.
 */
public final class InterstitialAdHolder extends AdListener {
    private final InterstitialLoader loader;
    private final InterstitialAd ad;
    private AdEventListener listener;

    public InterstitialAdHolder(InterstitialLoader loader, InterstitialAd ad) {
        this.loader = loader;
        this.ad = ad;
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void show() {
        loader.record(-1);
        ad.show();
    }

    @Override
    public void onAdLoaded() {
        loader.record(1);
    }

    @Override
    public void onAdOpened() {
        if (listener != null) {
            listener.onAdOpened();
        }
    }

    @Override
    public void onAdClosed() {
        if (listener != null) {
            listener.onAdClosed();
        }
        loader.load();
    }
}
