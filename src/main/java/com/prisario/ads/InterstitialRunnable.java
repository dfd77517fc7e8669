/*
 * Runs 3 seconds after showLoadingAd and shows the interstitial only if exitAllowed is still set
 * and the ad has loaded, then marks interstitialShown. It always schedules removal of the loading
 * dialog 500 ms later.
 */
package com.prisario.ads;

import com.prisario.ads.core.loader.InterstitialLoader;

final class InterstitialRunnable implements Runnable {
    final AdvManager manager;
    final InterstitialLoader loader;

    InterstitialRunnable(AdvManager advManager, InterstitialLoader loader) {
        manager = advManager;
        this.loader = loader;
    }

    @Override
    public final void run() {
        if (manager.exitAllowed && loader.isLoaded()) {
            loader.getAd().show();
            manager.interstitialShown = true;
        }
        manager.handler.postDelayed(new DismissLoadingRunnable(manager),500);
    }
}
