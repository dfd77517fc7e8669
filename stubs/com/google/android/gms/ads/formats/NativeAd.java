// Stand-in for Google's mobile ads SDK: a native ad. A load succeeds at once on the main thread;
// its view is a NativeAdView holding a plain label.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public final class NativeAd {
    private final Context context;
    private final String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public NativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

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

    public NativeAdView createView() {
        NativeAdView view = new NativeAdView(context);
        TextView label = new TextView(context);
        label.setText("Ad");
        view.addView(label);
        return view;
    }
}
