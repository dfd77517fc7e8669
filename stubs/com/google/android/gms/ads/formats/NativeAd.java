// Stand-in for Google's mobile ads SDK: a native ad; its view is a NativeAdView holding a plain
// label.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.TextView;

import com.google.android.gms.ads.BaseAd;

public final class NativeAd extends BaseAd {
    private final Context context;

    public NativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public NativeAdView createView() {
        NativeAdView view = new NativeAdView(context);
        TextView label = new TextView(context);
        label.setText("Ad");
        view.addView(label);
        return view;
    }
}
