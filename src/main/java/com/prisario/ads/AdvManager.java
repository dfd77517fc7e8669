/*
 * Coordinates ad display as a lazily created singleton. init runs once, wiring the config, log
 * level, cache, loader pool and the native and rewarded managers, and creates the main-thread
 * handler the helper runnables use, so it must precede any show call. with2 stores a one-shot
 * placement that each show method reads and then sets to null. The package-private fields handler,
 * config, exitAllowed and interstitialShown are shared with AdDismissRunnable,
 * InterstitialRunnable and ExitAdvListener.
 */
package com.prisario.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.formats.NativeAdView;
import com.prisario.ads.admob.AdmobPlatform;
import com.prisario.ads.core.ad.InterstitialAdHolder;
import com.prisario.ads.core.ad.NativeAdHolder;
import com.prisario.ads.core.loader.AdLoader;
import com.prisario.ads.core.loader.InterstitialLoader;
import com.prisario.ads.core.loader.LoaderPool;
import com.prisario.ads.core.loader.NativeLoader;
import com.prisario.ads.core.placement.AdPlacement;

import java.util.Random;

public class AdvManager {
    private final LoaderPool loaderPool;
    private RewardedVideoLifecycle rewardedAd;
    Handler handler;
    /**
     * Cleared by dismissAll and checked by InterstitialRunnable, so a dismissal during the
     * 3-second wait keeps the interstitial from showing.
     */
    boolean exitAllowed;
    AdConfig config;
    private AdPlacement placement;
    private NativeAdManager nativeAdManager;
    /**
     * Taken in init before the cache is cleared, so it records whether a cache existed at startup.
     */
    private boolean hasCache;
    /**
     * Set once InterstitialRunnable shows an ad; showLoadingAd then does nothing until
     * AdDismissRunnable resets it with logging enabled.
     */
    boolean interstitialShown;
    private volatile boolean initialized;
    private static AdvManager instance;

    private AdvManager() {
        loaderPool = new LoaderPool();
        exitAllowed = true;
        hasCache = false;
        interstitialShown = false;
        config = new AdConfig();
    }
    /**
     * Returns the singleton after storing the placement; with2 is needed before each show method.
     */
    public static AdvManager with2(AdPlacement placement) {
        AdvManager manager = getInstance();
        manager.placement = placement;
        return manager;
    }

    private static AdvManager getInstance() {
        if (instance == null) {
            synchronized (AdvManager.class) {
                if (instance == null) {
                    instance = new AdvManager();
                }
            }
        }
        return instance;
    }
    /**
     * Valid only after init. Before that, nativeAdManager is null.
     */
    public NativeAdView getNativeAdView(int logo, int background) {
        return nativeAdManager.getAdView(logo, background);
    }

    public AdConfig getConfig() {
        return config;
    }


    /**
     * Shows the loading dialog now and the interstitial 3 seconds later through
     * InterstitialRunnable, using the handler made in init.
     */
    public void showLoadingAd(Activity activity) {
        if (!interstitialShown && config.isBannerEnabled()) {
            if (placement == null) {
                AdLog.logErrorWithTag("AdvManager","you donot call with() before showRectAdvDialogAsync()");
                return;
            }
            InterstitialLoader loader = (InterstitialLoader) placement.getLoader(3, loaderPool);
            placement = null;
            AdWaitDialog.showLoading(activity);
            handler.postDelayed(new InterstitialRunnable(this,loader),3000);
        }
    }

    /**
     * Only the first call has any effect; later calls, even with a different config, are ignored.
     */
    public void init(Context context, AdConfig config) {
        if (!initialized) {
            initialized = true;
            if (config == null) {
                config = new AdConfig();
            }
            this.config = config;
            Context applicationContext = context.getApplicationContext();
            handler = new Handler(Looper.getMainLooper());
            AdLog.setLevel(this.config.isDebug()?1:3);
            RateDialog.dialogEnabled = this.config.isDialogEnabled();
            RateDialog.autoRefresh = config.isAutoRefresh();
            AdCache.getInstance().init(applicationContext);
            hasCache = AdCache.getInstance().hasCache();
            if (hasCache) {
                AdCache.getInstance().clear();
            }
            loaderPool.init(applicationContext, this.config,hasCache);
            // The config must hold an AdmobPlatform under "ADMOB", or the cast or the calls after
            // it throw.
            AdmobPlatform admob = (AdmobPlatform) this.config.getLoader("ADMOB");
            this.nativeAdManager = new NativeAdManager(applicationContext, admob.getNativeUnitId());
            this.rewardedAd = new RewardedVideoLifecycle(applicationContext,admob.getRewardedUnitId());
            boolean bannerEnabled = this.config.isBannerEnabled();
            // Native ads run only when both the banner and native flags are set; rewarded video
            // likewise below.
            nativeAdManager.setEnabled(bannerEnabled&&this.config.isNativeEnabled());
            nativeAdManager.setAutoShow(this.config.isAutoShow());
            nativeAdManager.setRetryCount(this.config.getRetryCount());
            nativeAdManager.load();
            rewardedAd.setEnabled(bannerEnabled&&this.config.isRewardEnabled());

        }
    }

    /**
     * Returns false when no placement was set or no interstitial is available. The placement is
     * cleared even on failure, which is why showAdThenRun saves it first.
     */
    public boolean showExitInterstitial(Activity activity, Runnable next) {
        boolean result = true;
        AdLog.logError("AdvManager --> showExitInterstitialAdv");
        if (placement == null) {
            AdLog.logErrorWithTag("AdvManager","you donot call with() before showRectAdvDialogAsync()");
            return false;
        }
        AdLoader loader = placement.getLoader(3, loaderPool);
        if (loader != null) {
            AdLog.logErrorWithTag("AdvManager","showRateDialog:loader-->" + loader.getClass().getSimpleName());
        }

        InterstitialLoader interstitialLoader = (loader != null && loader instanceof InterstitialLoader) ? (InterstitialLoader) loader : null;
        placement = null;
        InterstitialAdHolder interstitial = interstitialLoader != null ? interstitialLoader.getAd() : null;
        if (interstitial == null) {
            AdLog.logError("AdvManager --> showExitInterstitialAdv failed");
            result = false;
        } else {

            // The listener is set before show so the open and close events reach ExitAdvListener,
            // which later runs next.
            interstitial.setListener(new ExitAdvListener(this, activity, next));
            interstitial.show();

        }

        return result;
    }

    public void dismissAll() {
        // Cleared first so an InterstitialRunnable still waiting sees it and skips its ad.
        exitAllowed = false;
        AdWaitDialog.dismissAll();
        NativeAdDialog.dismissCurrent();
        RateDialog.dismissCurrent();
        NativeAdDialog.dismissCurrent();
    }

    /**
     * Wraps next in AdDismissRunnable and picks one route: the rate dialog, the exit interstitial,
     * or, when that fails, a native ad dialog or next straight away.
     */
    public void showAdThenRun(Activity activity, Runnable next) {
        Runnable dismissRunnable = new AdDismissRunnable(this, next);
        Random random = new Random();
        // showExitInterstitial consumes the placement, so the native fallback below takes it back.
        AdPlacement savedPlacement = this.placement;
        // Needs a ready cache, then passes when a cache existed at init or the random draw wins.
        // With ratio 0.3 the draw passes for 0 to 29, 30 of 100 values; with 1.0 it always passes.
        boolean willShowAdv =  (AdCache.getInstance().isReady()) && (this.hasCache || random.nextInt(100) < config.getRatio() * 100f);
        if (willShowAdv) {
            if (this.placement == null) {
                AdLog.logErrorWithTag("AdvManager", "you donot call with() before showRectAdvDialogAsync()");
                RateDialog.showDialog(this.placement, activity, null, dismissRunnable);
            } else {
                NativeLoader loader = (NativeLoader) this.placement.getLoader(1, this.loaderPool);
                if (loader != null) {
                    AdLog.logErrorWithTag("AdvManager", "showRateDialog:loader-->" + loader.getClass().getSimpleName());
                }

                AdPlacement ratePlacement = this.placement;
                this.placement = null;
                // An ad view goes into the rate dialog only when skipping is enabled and the
                // loader has an ad.
                NativeAdHolder nativeAd = this.config.isSkipEnabled() && loader != null ? loader.getAd() : null;
                RateDialog.showDialog(ratePlacement, activity, nativeAd != null ? nativeAd.getView() : null, dismissRunnable);
            }
        } else if (!this.showExitInterstitial(activity, dismissRunnable)) {
            // Restores the placement that the failed showExitInterstitial cleared, so the native
            // fallback can use it.
            this.placement = savedPlacement;
            if (this.placement == null) {
                AdLog.logErrorWithTag("AdvManager", "you donot call with() before showRectAdvDialogAsync()");
                dismissRunnable.run();
                return;
            }
            NativeLoader loader = (NativeLoader) this.placement.getLoader(1, this.loaderPool);
            this.placement = null;
            NativeAdHolder nativeAd = this.config.isLoadOnStart() && loader != null ? loader.getAd() : null;
            View content = nativeAd != null ? nativeAd.getView() : null;
            // With no native ad view, next runs at once instead of a dialog opening.
            if (content == null) {
                dismissRunnable.run();
            } else {
                NativeAdDialog.show2(activity, content, dismissRunnable);
            }
        }
    }
}
