/*
 * Listens for one AdHost activity's rewarded video, attached by RewardedVideoLifecycle. Closing a
 * video loads a new ad with the same resolved unit id so the next one is ready, and load failures
 * are logged with their error code. The other events have no effect here.
 */
package com.prisario.ads;

import android.app.Activity;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.prisario.ads.admob.AdRequestFactory;
import com.prisario.ads.core.AdUnitIds;

final class RewardedVideoListener implements RewardedVideoAdListener {
    final RewardedVideoLifecycle owner;
    final Activity activity;
    final RewardedVideoAd videoAd;

    RewardedVideoListener(RewardedVideoLifecycle lifecycle, Activity activity, RewardedVideoAd videoAd) {
        owner = lifecycle;
        this.activity = activity;
        this.videoAd = videoAd;
    }
    @Override
    public final void onRewarded(RewardItem rewardItem) {
        rewardItem.getAmount();
    }

    @Override
    public final void onRewardedVideoAdClosed() {
        videoAd.loadAd(AdUnitIds.resolve(owner.adUnitId),AdRequestFactory.create());
    }

    @Override
    public final void onRewardedVideoAdFailedToLoad(int errorCode) {
        // AdLog prints this only at level 2 or lower, that is, when the config is in debug mode.
        AdLog.logErrorWithTag("RewardedVideoModel","onRewardedVideoAdFailedToLoad:"+errorCode);
    }

    @Override
    public final void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public final void onRewardedVideoAdLoaded() {
    }

    @Override
    public final void onRewardedVideoAdOpened() {
    }

    @Override
    public final void onRewardedVideoStarted() {
    }
}
