/*
 * Dismiss button handler: closes the current native ad dialog without running the continuation
 * given to show2.
 */
package com.prisario.ads;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final NativeAdDialog dialog;
    DismissClickListener(NativeAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        NativeAdDialog.dismissCurrent();
    }
}
