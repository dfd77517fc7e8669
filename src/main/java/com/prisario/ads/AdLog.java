/*
 * Static logger gated by one level: errors print when it is 2 or lower, debug messages only at 1.
 * AdvManager.init picks 1 in debug mode, else 3.
 */
package com.prisario.ads;

import android.util.Log;

public final class AdLog {
    // Lower levels log more: 1 logs everything, 3 logs nothing.
    private static int level = 3;
    public static void setLevel(int level) {
        AdLog.level = level;
    }
    public static void logError(String msg){
        logErrorWithTag("CompanyLibrary", msg);
    }
    public static void logErrorWithTag(String tag, String msg) {
        if (2 >= level) {
            Log.e(tag, msg);
        }
    }

    public static void logDebug(String msg) {
        if (1 >= level) {
            Log.d("CompanyLibrary", msg);
        }
    }

}
