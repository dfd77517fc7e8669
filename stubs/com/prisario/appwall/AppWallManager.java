// Stand-in for the app-wall promotion service: a fixed list of promoted apps shown in a plain
// dialog; the count is the number of entries not yet seen.
package com.prisario.appwall;

import android.app.AlertDialog;
import android.content.Context;

import com.prisario.appwall.listener.AppWallCountListener;

import java.util.ArrayList;
import java.util.List;

public final class AppWallManager {
    private static final String[] ENTRIES = {"Compass", "Magnifier", "Mirror"};
    private static AppWallManager instance;
    private final List<AppWallCountListener> listeners = new ArrayList<>();
    private int unseen = ENTRIES.length;

    public static AppWallManager getInstance() {
        if (instance == null) {
            instance = new AppWallManager();
        }
        return instance;
    }

    public int getCount() {
        return unseen;
    }

    public void addCountListener(AppWallCountListener listener) {
        listeners.add(listener);
    }

    public void removeCountListener(AppWallCountListener listener) {
        listeners.remove(listener);
    }

    public void showAppWall(Context context) {
        new AlertDialog.Builder(context).setItems(ENTRIES, null).show();
        unseen = 0;
        for (AppWallCountListener listener : new ArrayList<>(listeners)) {
            listener.refreshCount();
        }
    }
}
