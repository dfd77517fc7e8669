/*
 * Shows full-screen, undimmed, non-cancelable wait dialogs from three layouts and tracks them in
 * two static slots: current for loading, pending for retry and failed. Every show first calls
 * dismissAll, so after a show at most one slot is filled. Closing a tracked dialog by any route
 * runs onDismiss, which clears both slots.
 */
package com.prisario.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;

public final class AdWaitDialog extends Dialog implements DialogInterface.OnDismissListener {
    private static AdWaitDialog current;
    private static AdWaitDialog pending;

    private AdWaitDialog(Context context, int layoutId) {
        super(context, AdStyles.dialog);
        setContentView(layoutId);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The dialog covers the window without dimming it.
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.dimAmount = 0.0F;
        getWindow().setAttributes(layoutParams);
        // With both off, neither the back key nor an outside touch closes it; only dismiss calls
        // do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnDismissListener(this);

    }


    /**
     * An exception from dismiss is printed and the slot is still set to null, so later shows start
     * from empty slots.
     */
    public static void dismissAll() {
        try {
            if (current != null) {
                current.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        current = null;
        try {
            if (pending != null) {
                pending.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        pending = null;
    }
    public static void showLoading(Context context) {
        dismissAll();
        current = new AdWaitDialog(context, AdLayouts.loading);
        // The context must be an Activity for this cast. If the activity is finishing, the dialog
        // stays in its slot unshown until the next dismissAll.
        if (context != null && !((Activity) context).isFinishing()) {
            current.show();
        }
    }

    public static void showRetry(Context context) {
        dismissAll();
        pending = new AdWaitDialog(context, AdLayouts.retry);
        if (context != null && !((Activity) context).isFinishing()) {
            pending.show();
        }
    }

    public static void showFailed(Context context) {
        dismissAll();
        pending = new AdWaitDialog(context, AdLayouts.failed);
        if (context != null && !((Activity) context).isFinishing()) {
            pending.show();
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Dismissing either tracked dialog by any route also dismisses the other. A dialog already
        // replaced by a show leaves the new one up.
        if (this == current || this == pending) {
            dismissAll();
        }
    }
}
