/*
 * Linear layout holding the inflated AdLayouts.dialog views; NativeAdDialog uses it as its
 * content.
 */
package com.prisario.ads;

import android.content.Context;
import android.widget.LinearLayout;

public final class AdLayout extends LinearLayout {
    public AdLayout(Context context) {
        super(context);
        inflate(context, AdLayouts.dialog, this);
    }
}
