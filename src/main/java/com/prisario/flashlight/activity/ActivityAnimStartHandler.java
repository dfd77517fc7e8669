/*
 * Animation listener that, as an animation begins, sets the activity's ring image selected exactly
 * when the shared static flashOn flag is true.
 */
package com.prisario.flashlight.activity;

import android.view.animation.Animation;

import com.lb.library.AnimationListenerAdapter;

final class ActivityAnimStartHandler extends AnimationListenerAdapter {
    final MainActivity activity;

    ActivityAnimStartHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        this.activity.ringImage.setSelected(MainActivity.flashOn);
    }
}
