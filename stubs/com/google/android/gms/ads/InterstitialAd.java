// Stand-in for Google's mobile ads SDK: an interstitial. show() opens AdActivity, a plain
// full-screen page with one close button.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;

public final class InterstitialAd extends BaseAd {
    static InterstitialAd showing;
    private final Context context;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void show() {
        if (isLoaded()) {
            setLoaded(false);
            showing = this;
            context.startActivity(new Intent(context, AdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
