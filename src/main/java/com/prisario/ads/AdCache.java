package com.prisario.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts, in the app's private preferences, the ads loaded and not shown, so the next start knows
 * whether the last run left any.
 */
public final class AdCache {
    private static final String UNSHOWN = "unshown";
    private static AdCache instance;
    private SharedPreferences preferences;

    public static AdCache getInstance() {
        if (instance == null) {
            instance = new AdCache();
        }
        return instance;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences("ad_cache", Context.MODE_PRIVATE);
    }

    public boolean isReady() {
        return preferences != null;
    }

    public boolean hasCache() {
        return preferences.getInt(UNSHOWN, 0) > 0;
    }

    public void clear() {
        preferences.edit().remove(UNSHOWN).apply();
    }

    public void record(int change) {
        preferences.edit().putInt(UNSHOWN, Math.max(0, preferences.getInt(UNSHOWN, 0) + change)).apply();
    }
}
