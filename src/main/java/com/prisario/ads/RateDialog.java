/*
 * Shows an AlertDialog with a rate message, the given ad view, and Rate and Exit buttons whose
 * clicks this class handles. Each show first dismisses the tracked dialog, so a new prompt
 * replaces an old one instead of stacking on it. Exit runs next; Rate opens the app's Play Store
 * page and leaves next unrun.
 */
package com.prisario.ads;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.prisario.ads.core.placement.AdPlacement;

import torchlight.bright.led.flashlight.R;

/**
 * The exit prompt asking the user to rate the app, holding an ad view when one is given. At most
 * one is tracked in current.
 */
public final class RateDialog implements DialogInterface.OnClickListener {
    static boolean dialogEnabled;
    static boolean autoRefresh;
    /**
     * Static, so any caller can dismiss the prompt through dismissCurrent.
     */
    private static AlertDialog current;
    private final Activity activity;
    private final Runnable next;

    private RateDialog(Activity activity, Runnable next) {
        this.activity = activity;
        this.next = next;
    }

    /**
     * With dialogEnabled false, next runs at once and no dialog shows.
     */
    public static void showDialog(AdPlacement placement, Activity activity, View adView, Runnable next) {
        if (!dialogEnabled) {
            next.run();
            return;
        }
        dismissCurrent();
        // A view can have only one parent, so it is detached from any earlier container before
        // setView adds it.
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        // One listener serves both buttons; onClick tells them apart by which.
        RateDialog listener = new RateDialog(activity, next);
        current = new AlertDialog.Builder(activity)
                .setMessage(R.string.rate_message)
                .setView(adView)
                .setPositiveButton(R.string.rate, listener)
                .setNegativeButton(R.string.exit, listener)
                .show();
    }

    public static void dismissCurrent() {
        if (current != null) {
            current.dismiss();
        }
        // Cleared even when already null, so afterwards no dialog is tracked.
        current = null;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        } else {
            next.run();
        }
    }
}
