// Stand-in for the outside com.lb.library utility library: activity helpers.
package com.lb.library;

import android.app.Activity;

public final class AndroidUtil {
    public static void end(Activity activity) {
        activity.finish();
    }
}
