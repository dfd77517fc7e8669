package com.prisario.ads.core;

public final class AdUnitIds {
    /**
     * The unit id that loadAd takes, as given.
     */
    public static String resolve(String adUnitId) {
        return adUnitId;
    }
}
