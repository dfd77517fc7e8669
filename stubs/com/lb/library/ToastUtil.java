// Stand-in for the outside com.lb.library utility library: toasts.
package com.lb.library;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {
    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int duration, String text) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }
}
