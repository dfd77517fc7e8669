// Stand-in for the outside analytics service: records each session's length in the log on this
// device only; nothing is sent anywhere.
package com.analytics.tracker;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

public final class SessionTracker {
    private static long resumedAt;

    public static void onResume(Activity activity) {
        resumedAt = SystemClock.elapsedRealtime();
    }

    public static void onPause(Activity activity) {
        Log.i("SessionTracker", activity.getClass().getSimpleName() + " session: " + (SystemClock.elapsedRealtime() - resumedAt) + " ms");
    }
}
