/*
 * Receives events of the exit interstitial shown by AdvManager.showExitInterstitial. Since
 * closeOnDismiss is set true in the constructor, opening shows the retry wait dialog. Closing
 * posts AdDelayRunnable after the config delay, 2000 ms by default, which clears wait dialogs and
 * runs next.
 */
package com.prisario.ads;

import android.app.Activity;

import com.prisario.ads.core.AdEventListener;

final class ExitAdvListener extends AdEventListener {
    final AdvManager manager;
    final boolean closeOnDismiss;
    final Activity activity;
    final Runnable next;

    ExitAdvListener(AdvManager advManager, Activity activity, Runnable runnable) {
        manager = advManager;
        closeOnDismiss = true;
        this.activity = activity;
        next = runnable;
    }
    @Override
    public final void onAdOpened() {
        super.onAdOpened();
        if (closeOnDismiss) {
            AdWaitDialog.showRetry(activity);
        } else {
            AdWaitDialog.showFailed(activity);
        }
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        manager.handler.postDelayed(new AdDelayRunnable(this), manager.config.getDelay());
    }

}
