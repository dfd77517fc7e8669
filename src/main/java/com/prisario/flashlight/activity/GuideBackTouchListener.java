package com.prisario.flashlight.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * On finger up, routes through onBackPressed so the guide advances. All touches are
 * consumed.
 */
final class GuideBackTouchListener implements View.OnTouchListener {
    final GuideFragment guide;

    GuideBackTouchListener(GuideFragment fragment) {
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
