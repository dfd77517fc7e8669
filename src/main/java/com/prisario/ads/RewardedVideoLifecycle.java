/*
 * Manages the rewarded video ad across the lifecycle of activities that implement AdHost, using
 * callbacks registered on the application in the constructor. On creation, when enabled, it
 * attaches a RewardedVideoListener and loads an ad for the resolved unit id. Pause and resume are
 * forwarded, and destruction detaches the listener and destroys the ad.
 */
package com.prisario.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.prisario.ads.admob.AdRequestFactory;
import com.prisario.ads.core.AdUnitIds;

public final class RewardedVideoLifecycle implements Application.ActivityLifecycleCallbacks {
    String adUnitId;
    /**
     * Read only in onActivityCreated; AdvManager.init sets it from the banner and reward flags
     * right after construction.
     */
    private boolean enabled = true;
    public RewardedVideoLifecycle(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
        Context applicationContext = context.getApplicationContext();
        // No callbacks are registered when the application context is not an Application, so
        // nothing loads.
        if (applicationContext instanceof Application) {
            ((Application) applicationContext).registerActivityLifecycleCallbacks(this);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (enabled && activity instanceof AdHost) {
            RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
            rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoListener(this, activity, rewardedVideoAd));
            rewardedVideoAd.loadAd(AdUnitIds.resolve(adUnitId),AdRequestFactory.create());
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Runs regardless of enabled, so an activity created while enabled is still cleaned up
        // after a later disable.
        if (activity instanceof AdHost) {
            RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
            rewardedVideoAd.setRewardedVideoAdListener(null);
            rewardedVideoAd.destroy(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity instanceof AdHost) {
            MobileAds.getRewardedVideoAdInstance(activity).pause(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof AdHost) {
            MobileAds.getRewardedVideoAdInstance(activity).resume(activity);
        }
    }

    /**
     * Required by the callbacks interface; these events need no handling.
     */
    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }
}
