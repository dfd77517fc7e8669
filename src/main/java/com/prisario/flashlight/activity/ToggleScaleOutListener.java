/*
 * Listens to the scale-down that onClick plays when the switch turns the torch off, setting
 * ringImage from flashOn, which onClick has already set false, as the animation starts.
 */
package com.prisario.flashlight.activity;

import android.view.animation.Animation;

import com.lb.library.AnimationListenerAdapter;

final class ToggleScaleOutListener extends AnimationListenerAdapter {
    final MainActivity activity;

    ToggleScaleOutListener(MainActivity mainActivity) {
        super();
        activity = mainActivity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        this.activity.ringImage.setSelected(MainActivity.flashOn);
    }
}
