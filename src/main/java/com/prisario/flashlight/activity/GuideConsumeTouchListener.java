/*
 * Swallows every touch on the guide's root view by returning true, so touches there never reach
 * the activity views underneath.
 */
package com.prisario.flashlight.activity;

import android.view.MotionEvent;
import android.view.View;

final class GuideConsumeTouchListener implements View.OnTouchListener {
    final GuideFragment guide;

    GuideConsumeTouchListener(GuideFragment fragment) {
        guide = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
