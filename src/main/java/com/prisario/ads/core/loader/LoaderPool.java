/*
 * Builds, from the config's platforms, the loaders that placements look up, then starts each one
 * loading. A key joins the platform name and the type number, so the AdMob interstitial loader
 * sits under ADMOB3. getLoader finds nothing until init has run.
 */
package com.prisario.ads.core.loader;

import android.content.Context;

import com.prisario.ads.AdConfig;
import com.prisario.ads.admob.AdmobPlatform;

import java.util.HashMap;
import java.util.Map;

/**
 * The loaders of every configured platform, keyed by platform name and type (1 native, 3
 * interstitial); each starts loading at init.
 */
public final class LoaderPool {
    private final Map<String, AdLoader> loaders = new HashMap<>();

    public void init(Context context, AdConfig config, boolean hasCache) {
        for (Object platform : config.getLoaders()) {
            // Platforms other than AdmobPlatform add no loaders.
            if (platform instanceof AdmobPlatform) {
                AdmobPlatform admob = (AdmobPlatform) platform;
                if (config.isInterstitialEnabled()) {
                    loaders.put(admob.getName() + 3, new InterstitialLoader(context, admob.getInterstitialUnitId(), config.isCacheEnabled()));
                }
                if (config.isNativeEnabled()) {
                    loaders.put(admob.getName() + 1, new NativeLoader(context, admob.getNativeUnitId()));
                }
            }
        }
        // Loading starts only after every loader is built; a second init replaces same-key loaders
        // and loads them all again.
        for (AdLoader loader : loaders.values()) {
            loader.load();
        }
    }

    public AdLoader getLoader(String platform, int type) {
        // An unknown platform or type gives null.
        return loaders.get(platform + type);
    }
}
