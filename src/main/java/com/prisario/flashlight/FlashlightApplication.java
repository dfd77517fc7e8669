package com.prisario.flashlight;

import android.app.Application;

import com.prisario.ads.AdConfig;
import com.prisario.ads.AdvManager;
import com.prisario.ads.admob.AdmobPlatform;

/**
 * The app's start: sets up the ad helper once, before any activity.
 */
public class FlashlightApplication extends Application {
    // Google's published test ad units.
    private static final String INTERSTITIAL_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    private static final String NATIVE_UNIT_ID = "ca-app-pub-3940256099942544/2247696110";
    private static final String REWARDED_UNIT_ID = "ca-app-pub-3940256099942544/5224354917";

    @Override
    public void onCreate() {
        super.onCreate();
        AdvManager.with2(null).init(this, new AdConfig().addLoader(new AdmobPlatform(INTERSTITIAL_UNIT_ID, NATIVE_UNIT_ID, REWARDED_UNIT_ID)));
    }
}
