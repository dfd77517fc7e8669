/*
 * Start listener for the shrink animation of a torch toggle: as it begins, the activity's ring
 * image is selected according to the already updated flashOn flag.
 */
package com.prisario.flashlight.activity;

import android.view.animation.Animation;

import com.lb.library.AnimationListenerAdapter;

final class ToggleOffAnimationListener extends AnimationListenerAdapter {
    final MainToggleListener outer;

    ToggleOffAnimationListener(MainToggleListener mainToggleListener) {
        this.outer = mainToggleListener;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        this.outer.activity.ringImage.setSelected(MainActivity.flashOn);
    }
}
