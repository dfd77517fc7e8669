/*
 * Shows a dialog with a title, message, dismiss and continue buttons, and an optional ad view
 * placed in its ad frame. A single static slot, current, holds the dialog from show2;
 * dismissCurrent closes it and onDismiss empties the slot. Only the continue button runs the
 * continuation handed to show2.
 */
package com.prisario.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class NativeAdDialog extends Dialog implements DialogInterface.OnDismissListener {
    private static NativeAdDialog current;

    private NativeAdDialog(Context context, View view, Runnable runnable) {
        super(context, AdStyles.dialog);
        AdLayout contentView = new AdLayout(context);
        setContentView(contentView);

        TextView textView = (TextView) contentView.findViewById(AdIds.title);
        textView.setText(AdStrings.titleText);
        textView.setVisibility(View.VISIBLE);

        TextView messageView = (TextView) contentView.findViewById(AdIds.message);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(AdStrings.messageText);

        Button dismissButton = (Button) contentView.findViewById(AdIds.dismissButton);
        dismissButton.setOnClickListener(new DismissClickListener(this));
        dismissButton.setText(AdStrings.dismissText);
        dismissButton.setVisibility(View.VISIBLE);

        Button continueButton = (Button) contentView.findViewById(AdIds.continueButton);
        continueButton.setOnClickListener(new ContinueClickListener(this, runnable));
        continueButton.setText(AdStrings.continueText);
        continueButton.setVisibility(View.VISIBLE);

        // A view can have only one parent, so it is removed from its old one before addView, which
        // would otherwise throw.
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // The ad group is made visible only when there is a view to show.
            LinearLayout logoGroup = (LinearLayout) (contentView.findViewById(AdIds.adLayout));
            logoGroup.setVisibility(View.VISIBLE);
            LinearLayout imgFrame = (LinearLayout) (logoGroup.findViewById(AdIds.adFrame));
            imgFrame.addView(view);
        }
        // Outside touches do not close it, but the back key still can, since setCancelable is not
        // called, and then the continuation does not run.
        setCanceledOnTouchOutside(false);
        setOnDismissListener(this);
    }
    public static void dismissCurrent() {
        try {
            if (current != null) {
                current.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        current = null;
    }

    /**
     * If the activity is null or finishing, no dialog opens and next is not run from here.
     */
    public static void show2(Activity activity, View adView, Runnable next) {
        if (activity != null && !activity.isFinishing()) {
            current = new NativeAdDialog(activity, adView, next);
            current.show();
        }
    }


    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Any close, by button, back key or dismissCurrent, leaves the slot empty.
        current = null;
    }
}
