/*
 * Wraps the continuation from showAdThenRun: closes every AdvManager dialog, which clears
 * exitAllowed, restores both flags only when logging is enabled, then runs next.
 */
package com.prisario.ads;

final class AdDismissRunnable implements Runnable {
    final AdvManager manager;
    final Runnable next;

    AdDismissRunnable(AdvManager advManager, Runnable runnable) {
        manager = advManager;
        next = runnable;
    }

    @Override
    public final void run() {
        manager.dismissAll();
        if (manager.config.isLogEnabled()) {
            manager.interstitialShown = false;
            manager.exitAllowed = true;
        }
        next.run();
    }
}
