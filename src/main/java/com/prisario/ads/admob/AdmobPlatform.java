/*
 * Holds three AdMob unit ids fixed at construction; LoaderPool reads the interstitial and native
 * ones to build its loaders.
 */
package com.prisario.ads.admob;

import com.prisario.ads.core.platform.AdPlatform;

/**
 * The AdMob network, named "ADMOB", with the app's ad unit ids.
 */
public final class AdmobPlatform implements AdPlatform {
    private final String interstitialUnitId;
    private final String nativeUnitId;
    private final String rewardedUnitId;

    public AdmobPlatform(String interstitialUnitId, String nativeUnitId, String rewardedUnitId) {
        this.interstitialUnitId = interstitialUnitId;
        this.nativeUnitId = nativeUnitId;
        this.rewardedUnitId = rewardedUnitId;
    }

    @Override
    public String getName() {
        // LoaderPool keys begin with this name, and an AdConfig key's part before the first
        // underscore must match it.
        return "ADMOB";
    }

    public String getInterstitialUnitId() {
        return interstitialUnitId;
    }

    public String getNativeUnitId() {
        return nativeUnitId;
    }

    public String getRewardedUnitId() {
        return rewardedUnitId;
    }
}
