/*
 * Posted by ExitAdvListener after an interstitial closes; clears wait dialogs, then runs that
 * listener's continuation.
 */
package com.prisario.ads;

final class AdDelayRunnable implements Runnable {
    final ExitAdvListener parent;

    AdDelayRunnable(ExitAdvListener listener) {
        parent = listener;
    }

    @Override
    public final void run() {
        AdWaitDialog.dismissAll();
        parent.next.run();
    }
}
