/*
 * Continue button handler: closes the current native ad dialog, then runs the continuation given
 * to NativeAdDialog.show2.
 */
package com.prisario.ads;

import android.view.View;

final class ContinueClickListener implements View.OnClickListener {
    final NativeAdDialog dialog;
    final Runnable next;

    ContinueClickListener(NativeAdDialog nativeAdDialog, Runnable runnable) {
        dialog = nativeAdDialog;
        next = runnable;
    }
    @Override
    public final void onClick(View view) {
        NativeAdDialog.dismissCurrent();
        next.run();
    }
}
