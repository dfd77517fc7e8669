package com.prisario.flashlight.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * On finger up, routes through onBackPressed to finish the slide step. All touches are
 * consumed.
 */
final class SlideBackTouchListener implements View.OnTouchListener {
    final GuideFragment guide;

    SlideBackTouchListener(GuideFragment fragment) {
        guide = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.guide.getActivity().onBackPressed();
        }

        return true;
    }
}
