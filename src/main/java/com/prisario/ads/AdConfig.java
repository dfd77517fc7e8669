/*
 * Holds the ad settings that AdvManager reads in init and in later calls, plus the ad platforms
 * keyed by name. Flags start with the defaults below. The fluent enable methods only switch a flag
 * on and return this for chaining, so flags with no such method keep their defaults.
 */
package com.prisario.ads;

import com.prisario.ads.core.platform.AdPlatform;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class AdConfig {
    private boolean debug;
    private boolean bannerEnabled = true;
    private boolean interstitialEnabled = true;
    private boolean nativeEnabled = true;
    private boolean rewardEnabled = true;
    private boolean exitEnabled = true;
    private boolean rateEnabled = true;
    private boolean rectEnabled = true;
    private boolean dialogEnabled = true;
    private int interval = 2000;
    /**
     * Milliseconds; ExitAdvListener waits this long after an interstitial closes before clearing
     * wait dialogs and running its continuation.
     */
    private int delay = 2 * 1000;
    private boolean preloadEnabled = false;
    private boolean cacheEnabled = false;
    private boolean autoRefresh = false;
    private boolean skipEnabled = false;
    private boolean loadOnStart = true;

    /**
     * Compared as ratio * 100 against a random draw from 0 to 99, so a value of 1.0 always passes.
     */
    private float ratio = 1f;
    private boolean logEnabled = false;
    private int retryCount = 1;
    private boolean autoShow = true;
    /**
     * Keyed by each platform's getName(); getLoaders returns the live values view of this map.
     */
    private Map<String, AdPlatform> loaders = new HashMap<>();public Collection getLoaders() {
        return loaders.values();
    }

    /**
     * A loader whose name is already present replaces the earlier one.
     */
    public AdConfig addLoader(AdPlatform loader) {
        loaders.put(loader.getName(), loader);
        return this;
    }

    /**
     * Returns null for an unknown name. AdvManager.init casts the "ADMOB" entry to AdmobPlatform,
     * so that entry must be registered before init.
     */
    public AdPlatform getLoader(String platform) {
        return loaders.get(platform);
    }public boolean isBannerEnabled() {
        return bannerEnabled;
    }

    public AdConfig enableBanner() {
        this.bannerEnabled = true;
        return this;
    }
public boolean isInterstitialEnabled() {
        return interstitialEnabled;
    }


    public boolean isExitEnabled() {
        return exitEnabled;
    }

    public boolean isRateEnabled() {
        return rateEnabled;
    }

    public AdConfig enableRate() {
        this.rateEnabled = true;
        return this;
    }

    public boolean isDialogEnabled() {
        return dialogEnabled;
    }

    public int getDelay() {
        return delay;
    }public boolean isDebug() {
        return debug;
    }

    public boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    public AdConfig enablePreload() {
        this.preloadEnabled = true;
        return this;
    }

    public float getRatio() {
        return ratio;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public AdConfig enableCache() {
        this.cacheEnabled = true;
        return this;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    /**
     * When true, showAdThenRun puts a native ad view into the rate dialog.
     */
    public boolean isSkipEnabled() {
        return skipEnabled;
    }

    /**
     * AdDismissRunnable resets interstitialShown and exitAllowed only when this is true.
     */
    public boolean isLogEnabled() {
        return logEnabled;
    }

    public boolean isRectEnabled() {
        return rectEnabled;
    }

    public AdConfig enableRect() {
        this.rectEnabled = true;
        return this;
    }

    /**
     * Lets the fallback in showAdThenRun show a native ad dialog after the exit interstitial
     * fails.
     */
    public boolean isLoadOnStart() {
        return loadOnStart;
    }

    public boolean isNativeEnabled() {
        return nativeEnabled;
    }

    public AdConfig enableNative() {
        this.nativeEnabled = true;
        return this;
    }

    public boolean isRewardEnabled() {
        return rewardEnabled;
    }


    public int getRetryCount() {
        return retryCount;
    }

    public boolean isAutoShow() {
        return autoShow;
    }

    public AdConfig enableAutoShow() {
        this.autoShow = true;
        return this;
    }

}
