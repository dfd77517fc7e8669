/*
 * Listens to the scale-up that onClick plays when the switch turns the torch on: scaleView becomes
 * visible at the start, and ringImage's selection is set from flashOn as read when the animation
 * ends.
 */
package com.prisario.flashlight.activity;

import android.view.View;
import android.view.animation.Animation;

import com.lb.library.AnimationListenerAdapter;

final class ToggleScaleInListener extends AnimationListenerAdapter {
    final MainActivity activity;

    ToggleScaleInListener(MainActivity mainActivity) {
        super();
        activity = mainActivity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        this.activity.ringImage.setSelected(MainActivity.flashOn);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        this.activity.scaleView.setVisibility(View.VISIBLE);
    }
}
