/*
 * Start listener for the low-battery shrink animation: as it begins, it selects the activity's
 * ring image according to flashOn, which the caller has already set to false.
 */
package com.prisario.flashlight.activity;

import android.view.animation.Animation;

import com.lb.library.AnimationListenerAdapter;

final class OffAnimationListener extends AnimationListenerAdapter {
    final MainTorchOffListener outer;

    OffAnimationListener(MainTorchOffListener mainTorchOffListener) {
        this.outer = mainTorchOffListener;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        this.outer.activity.ringImage.setSelected(MainActivity.flashOn);
    }
}
