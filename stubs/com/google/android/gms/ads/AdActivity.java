// Stand-in for Google's mobile ads SDK: the full-screen page of a shown interstitial, with one
// close button. It reports opened when created and closed when it goes.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public final class AdActivity extends Activity implements View.OnClickListener {
    private InterstitialAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button close = new Button(this);
        close.setText(android.R.string.cancel);
        close.setOnClickListener(this);
        setContentView(close);
        ad = InterstitialAd.showing;
        if (ad != null && ad.listener != null) {
            ad.listener.onAdOpened();
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null && ad.listener != null) {
            ad.listener.onAdClosed();
        }
    }
}
