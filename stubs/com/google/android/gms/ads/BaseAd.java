// Stand-in for Google's mobile ads SDK: what interstitial and native ads share. A load succeeds at
// once on the main thread when a unit id is set.
package com.google.android.gms.ads;

public abstract class BaseAd {
    protected String adUnitId;
    AdListener listener;
    private boolean loaded;

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = adUnitId != null;
        if (listener != null) {
            if (loaded) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(1);
            }
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    protected void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
