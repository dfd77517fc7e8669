/*
 * Runnable that, when run, passes its stored activity to AndroidUtil.end, so ending the activity
 * can be posted for later.
 */
package com.prisario.flashlight.activity;

import com.lb.library.AndroidUtil;

final class ActivityEndRunnable implements Runnable {
    final MainActivity activity;

    ActivityEndRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AndroidUtil.end(this.activity);
    }
}
