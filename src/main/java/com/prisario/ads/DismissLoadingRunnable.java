/*
 * Posted by InterstitialRunnable 500 ms later; clears wait dialogs whether or not an ad was shown.
 */
package com.prisario.ads;

final class DismissLoadingRunnable implements Runnable {
    final AdvManager manager;

    DismissLoadingRunnable(AdvManager advManager) {
        manager = advManager;
    }

    @Override
    public final void run() {
        AdWaitDialog.dismissAll();
    }
}
