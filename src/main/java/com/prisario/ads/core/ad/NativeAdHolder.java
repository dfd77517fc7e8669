/*
 * Wraps one view made from a loaded native ad and hands it back unchanged.
 */
package com.prisario.ads.core.ad;

import android.view.View;

public final class NativeAdHolder {
    private final View view;

    public NativeAdHolder(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
