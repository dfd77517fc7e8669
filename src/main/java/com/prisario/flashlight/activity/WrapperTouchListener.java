/*
 * Dismisses the guide overlay on its first touch: it stops the hand animation, hides the touched
 * view, and blinks the given button by fading its alpha between 1.0 and 0.2.
 */
package com.prisario.flashlight.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;

final class WrapperTouchListener implements View.OnTouchListener {
    final ScreenFragment screen;
    final ImageButton button;

    WrapperTouchListener(ScreenFragment screen, ImageButton button) {
        this.screen = screen;
        this.button = button;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.screen.skewHand.clearAnimation();
        v.setVisibility(View.GONE);
        Animation animation = new AlphaAnimation(1.0f, 0.2f);
        animation.setDuration(300);
        animation.setInterpolator(new LinearInterpolator());
        // A repeat count of 3 with REVERSE gives four 300 ms passes (out, in, out, in), so the
        // button ends fully opaque.
        animation.setRepeatCount(3);
        animation.setRepeatMode(Animation.REVERSE);
        this.button.startAnimation(animation);
        return true;
    }
}
