/*
 * Touch listener that returns true for every event, so touches on its view are consumed and never
 * passed to views beneath.
 */
package com.prisario.flashlight.activity;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
    final SettingsFragment settings;

    ConsumeTouchListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
