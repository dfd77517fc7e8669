package com.prisario.flashlight.activity;

import android.view.MotionEvent;
import android.view.View;

import com.lb.library.DensityUtil;

/**
 * Finger down records the position on the activity, and finger up measures the swipe from it.
 * Returning true keeps the up event coming.
 */
final class SlideGestureListener implements View.OnTouchListener {
    final MainActivity activity;

    SlideGestureListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.activity.touchStartX = event.getX();
                this.activity.touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Positive when the finger moved left. For example, down at x=500 and up at x=300
                // gives 200 px.
                float deltaX = this.activity.touchStartX - event.getX();
                float deltaY = Math.abs(this.activity.touchStartY - event.getY());
                // a leftward swipe that stays mostly horizontal opens the screen functions
                if (deltaX > DensityUtil.dp2px(this.activity, 70f) && deltaY < DensityUtil.dp2px(this.activity, 150f)) {
                    this.activity.showFragment(new ScreenFragment());
                }

                break;
            default:
                break;
        }

        return true;
    }
}
